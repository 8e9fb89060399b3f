/*
 * Upgrades a stored Realm schema step by step, from the version it was written in up to version 7.
 * Each block handles one step and then increments oldVersion, so an old file runs every later
 * block in order within one call; the step from 6 to 7 is last and does not increment. Each block
 * after the first checks whether a class or field already exists before adding it, so such a block
 * skips additions the schema already has. newVersion is not read, so the steps run through to the
 * end whatever target is passed.
 */
package menu.mmmlunch.eatwell;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class SchemaMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Access the Realm schema in order to create, modify or delete classes and their fields.
        RealmSchema schema = realm.getSchema();

        /************************************************
         // Migrate from version 0 to version 1
         ************************************************/
        if (oldVersion == 0) {
            // The 0 to 1 step creates three classes outright with no existence check. MapLocations
            // gets the same ten field names as the MapLocation model.
            schema.create("MapLocations")
                    .addField("lat", double.class)
                    .addField("lng", double.class)
                    .addField("id2", String.class)
                    .addField("id1", String.class)
                    .addField("name", String.class)
                    .addField("desc", String.class)
                    .addField("logo", String.class)
                    .addField("status", String.class)
                    .addField("time", String.class)
                    .addField("open", String.class);

            // MapModel starts with only coordinates; the 2 to 3 step adds its text field.
            schema.create("MapModel")
                    .addField("lat", double.class)
                    .addField("lng", double.class);

            // Six string fields; Realm String fields accept null by default.
            schema.create("RequestNewUser")
                    .addField("firstname", String.class)
                    .addField("lastname", String.class)
                    .addField("email", String.class)
                    .addField("password", String.class)
                    .addField("route", String.class)
                    .addField("location", String.class);

            // Increment oldVersion accordingly.
            oldVersion++;
        }

        /************************************************
         // Migrate from version 1 to version 2
         ************************************************/
        if (oldVersion == 1) {
            // Add reasonCode and message to CreateOrderResponse
            if (!schema.get("CreateOrderResponse").hasField("reasonCode")) {
                // Only reasonCode is checked: if it exists, message is taken to exist as well and
                // is not added.
                schema.get("CreateOrderResponse")
                        .addField("reasonCode", String.class)
                        .addField("message", String.class);
            }
            // Incremented whether or not the fields were added, so the next block always runs
            // after this one.
            oldVersion++;
        }

        /************************************************
         // Migrate from version 2 to version 3
         ************************************************/
        if (oldVersion == 2) {

            // Add text to MapModel and minimum order value to Route
            if (!schema.get("MapModel").hasField("text")) {
                // The check is on MapModel.text only, yet the same branch also adds
                // Route.minOrderValue, so a schema that already has text skips both.
                schema.get("MapModel")
                        .addField("text", String.class);
                schema.get("Route")
                        .addField("minOrderValue", int.class);

            }

            oldVersion++;
        }

        /************************************************
         // Migrate from version 3 to version 4
         ************************************************/
        if (oldVersion == 3) {

            // Add about text to Vendor
            if (!schema.get("Vendor").hasField("about")) {
                // Adds a string about field to Vendor when it is absent.
                schema.get("Vendor")
                        .addField("about", String.class);

            }

            oldVersion++;
        }

        /************************************************
         // Migrate from version 4 to version 5
         ************************************************/
        if (oldVersion == 4) {

            // Setup new model for support messages and news items
            if (schema.get("Message") == null) {
                // Message and News are keyed by a string id through FieldAttribute.PRIMARY_KEY, so
                // ids must be unique within each class.
                schema.create("Message")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("fromUserId", String.class)
                        .addField("toUserId", String.class)
                        .addField("subject", String.class)
                        .addField("message", String.class)
                        .addField("threadId", String.class)
                        .addField("status", int.class)
                        .addField("createdTime", int.class)
                        .addField("readTime", int.class);
            }

            if (schema.get("News") == null) {
                schema.create("News")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("title", String.class)
                        .addField("body", String.class)
                        .addField("imageURL", String.class)
                        .addField("createdTime", int.class)
                        .addField("expiryTime", int.class);
            }

            // Link messages and news to the manager
            if (!schema.get("Manager").hasField("messages")) {
                // These list fields link to the Message and News classes, so the two creates above
                // must run first; the check on messages alone also guards the news field.
                schema.get("Manager").addRealmListField("messages", schema.get("Message"))
                                   .addRealmListField("news", schema.get("News"));
            }

            oldVersion++;
        }

        /************************************************
         // Migrate from version 5 to version 6
         ************************************************/
        if (oldVersion == 5) {

            // Add new phone number field for route
            if (!schema.get("Route").hasField("phone")) {
                // Route and APIResponse are checked separately, so either field is added on its
                // own if the other already exists.
                schema.get("Route").addField("phone", String.class);

            }

            // Add new id field for API response
            if (!schema.get("APIResponse").hasField("id")) {
                schema.get("APIResponse").addField("id", String.class);

            }

            oldVersion++;
        }

        /************************************************
         // Migrate from version 6 to version 7
         ************************************************/
        if (oldVersion == 6) {

            // Create new model for menu edits
            if (schema.get("MenuEdit") == null) {
                // Here the key is set with addPrimaryKey after the fields, while Message and News
                // pass PRIMARY_KEY to addField; both ways make id the primary key.
                schema.create("MenuEdit")
                        .addField("id", String.class)
                        .addField("name", String.class)
                        .addField("imageId", String.class)
                        .addField("messageAdd", String.class)
                        .addField("costAdd", int.class)
                        .addField("refundRemove", int.class)
                        .addPrimaryKey("id");
            }

            // Create new model for app text
            if (schema.get("AppText") == null) {
                // AppText is keyed by its key string, one row per key.
                schema.create("AppText")
                      .addField("key", String.class)
                      .addField("text", String.class)
                      .addPrimaryKey("key");
            }

            // Create new model for menu schedule
            if (schema.get("MenuSchedule") == null) {
                // days is a list of Integer values rather than of objects; MenuSchedule has no
                // primary key.
                schema.create("MenuSchedule")
                    .addField("toDate", String.class)
                    .addField("fromDate", String.class)
                    .addRealmListField("days", Integer.class);
            }

            // Add text and edits to menu
            if (!schema.get("Menu").hasField("text")) {
                // Must come after AppText and MenuEdit are created, since these list fields point
                // to those classes; a schema that already has Menu.text skips edits too.
                schema.get("Menu").addRealmListField("text", schema.get("AppText"))
                                .addRealmListField("edits", schema.get("MenuEdit"));
            }

            // Add sort order, availability window and schedule to menu items
            if (!schema.get("MenuItem").hasField("sort")) {
                // menuSchedule links a single MenuSchedule object, so it also depends on the
                // create above; the check on sort alone guards all four fields.
                schema.get("MenuItem").addField("sort", int.class)
                                    .addField("notBefore", int.class)
                                    .addField("notAfter", int.class)
                                    .addRealmObjectField("menuSchedule", schema.get("MenuSchedule"));
            }

            // Add new fields to user order
            if (!schema.get("Order").hasField("extras")) {
                // extras and edits are lists of plain strings, not links to MenuEdit. Unlike the
                // earlier blocks, this one leaves oldVersion at 6, so a block added after it for
                // version 7 would not run unless an increment is placed here.
                schema.get("Order").addRealmListField("extras", String.class)
                                 .addRealmListField("edits", String.class)
                                 .addField("mealDealSnack", String.class)
                                 .addField("mealDealDrink", String.class);
            }
        }
    }
}

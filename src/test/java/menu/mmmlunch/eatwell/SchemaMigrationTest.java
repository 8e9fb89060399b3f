/*
 * Checks SchemaMigration against a hand-built Realm schema that holds only the classes and fields
 * its steps look up before version 1. migrate wraps that schema in a DynamicRealm, runs the
 * upgrade from a given stored version to 7, and hands back the same schema object, which the
 * assertions then read. assertFields compares field names in order, so each check also fixes where
 * a step appends its fields. The three cases are: from 0 every step runs, from 4 only the later
 * steps run, and classes or fields already present are not added a second time.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmFieldType;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The stored-data upgrade, run on a schema as it stood before version 1. */
public class SchemaMigrationTest {

    /** The classes the steps look up, with fields they had before version 1. */
    private static RealmSchema before1() {
        // Each test builds its own schema, so one migration run never changes what another test
        // sees.
        RealmSchema schema = new RealmSchema();
        schema.create("CreateOrderResponse").addField("status", String.class).addField("orderId", String.class)
                .addField("expiry", int.class).addField("cost", int.class);
        schema.create("Route").addField("id", String.class, FieldAttribute.PRIMARY_KEY).addField("name", String.class)
                .addField("type", int.class);
        schema.create("Vendor").addField("id", String.class, FieldAttribute.PRIMARY_KEY).addField("name", String.class);
        // Manager's route link reads schema.get("Route"), so Route must be created first; Menu's
        // list of MenuItem below depends on order in the same way.
        schema.create("Manager").addField("id", int.class, FieldAttribute.PRIMARY_KEY).addField("token", String.class)
                .addRealmObjectField("route", schema.get("Route"));
        schema.create("APIResponse").addField("status", String.class).addField("message", String.class);
        schema.create("MenuItem").addField("id", String.class).addField("item1", String.class)
                .addField("item2", String.class).addField("price", int.class);
        schema.create("Menu").addField("version", int.class).addRealmListField("menus", schema.get("MenuItem"));
        schema.create("Order").addField("id", String.class).addField("menuId", String.class)
                .addField("collectionDate", Date.class);
        return schema;
    }

    /**
     * The target version is fixed at 7, the version StartUpTest expects the app's configuration to
     * carry; only the starting version varies between tests.
     */
    private static RealmSchema migrate(RealmSchema schema, long from) {
        new SchemaMigration().migrate(new DynamicRealm(schema), from, 7);
        return schema;
    }

    private static List<String> fields(RealmSchema schema, String className) {
        // The list keeps the order getFieldNames gives, so a field added in another position fails
        // the check even when the set of names matches.
        return new ArrayList<>(schema.get(className).getFieldNames());
    }

    private static void assertFields(RealmSchema schema, String className, String... expected) {
        // The class name is the failure message, which shows which class broke when one
        // assertFields call fails among many.
        assertEquals(className, Arrays.asList(expected), fields(schema, className));
    }

    /** Steps 4 to 6: messages and news, route phone, response id, menu edits, texts and schedules. */
    private static void assertSteps4To6(RealmSchema s) {
        assertFields(s, "Message", "id", "fromUserId", "toUserId", "subject", "message", "threadId", "status", "createdTime", "readTime");
        assertFields(s, "News", "id", "title", "body", "imageURL", "createdTime", "expiryTime");
        assertEquals("id", s.get("Message").getPrimaryKey());
        assertEquals("id", s.get("News").getPrimaryKey());
        // Manager gains list links to the new Message and News classes, not plain fields.
        assertEquals(RealmFieldType.LIST, s.get("Manager").getFieldType("messages"));
        assertEquals(RealmFieldType.LIST, s.get("Manager").getFieldType("news"));
        assertTrue(s.get("Route").hasField("phone"));
        assertFields(s, "APIResponse", "status", "message", "id");

        assertFields(s, "MenuEdit", "id", "name", "imageId", "messageAdd", "costAdd", "refundRemove");
        assertEquals("id", s.get("MenuEdit").getPrimaryKey());
        assertFields(s, "AppText", "key", "text");
        assertEquals("key", s.get("AppText").getPrimaryKey());
        assertFields(s, "MenuSchedule", "toDate", "fromDate", "days");
        // days is a list of integers rather than a link to another class.
        assertEquals(RealmFieldType.INTEGER_LIST, s.get("MenuSchedule").getFieldType("days"));
        assertFields(s, "Menu", "version", "menus", "text", "edits");
        assertFields(s, "MenuItem", "id", "item1", "item2", "price", "sort", "notBefore", "notAfter", "menuSchedule");
        // menuSchedule is a single link to a MenuSchedule object, not a list.
        assertEquals(RealmFieldType.OBJECT, s.get("MenuItem").getFieldType("menuSchedule"));
        assertFields(s, "Order", "id", "menuId", "collectionDate", "extras", "edits", "mealDealSnack", "mealDealDrink");
        assertEquals(RealmFieldType.STRING_LIST, s.get("Order").getFieldType("extras"));
    }

    @Test
    public void fromVersion0EveryStepAddsItsClassesAndFields() {
        // Starting from 0 runs the steps before 4 as well, so the classes and fields those steps
        // add must all appear.
        RealmSchema s = migrate(before1(), 0);

        assertFields(s, "MapLocations", "lat", "lng", "id2", "id1", "name", "desc", "logo", "status", "time", "open");
        assertFields(s, "MapModel", "lat", "lng", "text");
        assertFields(s, "RequestNewUser", "firstname", "lastname", "email", "password", "route", "location");
        // New fields are appended after the existing ones: reasonCode and message come after cost.
        assertFields(s, "CreateOrderResponse", "status", "orderId", "expiry", "cost", "reasonCode", "message");
        // minOrderValue comes before phone because an earlier step adds it; phone is one of the
        // fields checked for steps 4 to 6.
        assertFields(s, "Route", "id", "name", "type", "minOrderValue", "phone");
        assertFields(s, "Vendor", "id", "name", "about");
        assertFields(s, "Manager", "id", "token", "route", "messages", "news");
        assertSteps4To6(s);
    }

    @Test
    public void fromVersion4OnlyStepsFourToSixRun() {
        // Starting from 4 skips every step that goes before it.
        RealmSchema s = migrate(before1(), 4);

        assertSteps4To6(s);
        for (String created : new String[] {"MapLocations", "MapModel", "RequestNewUser"}) {
            // A class that an earlier step would create is absent, so schema.get returns null for
            // it.
            assertNull(created, s.get(created));
        }
        // The fields from earlier steps (reasonCode, message, minOrderValue, about) must be
        // missing here.
        assertFields(s, "CreateOrderResponse", "status", "orderId", "expiry", "cost");
        assertFields(s, "Route", "id", "name", "type", "phone");
        assertFields(s, "Vendor", "id", "name");
    }

    @Test
    public void fieldsAndClassesAlreadyPresentAreNotAddedTwice() {
        // Some of the names the steps would add are put in before migrating, to show each step
        // checks for them first.
        RealmSchema schema = before1();
        schema.get("Vendor").addField("about", String.class);
        schema.get("Route").addField("phone", String.class);
        schema.get("Order").addRealmListField("extras", String.class).addRealmListField("edits", String.class)
                .addField("mealDealSnack", String.class).addField("mealDealDrink", String.class);
        // Message is made with only id and body, unlike the class the steps would build.
        schema.create("Message").addField("id", String.class, FieldAttribute.PRIMARY_KEY).addField("body", String.class);

        RealmSchema s = migrate(schema, 0);

        assertFields(s, "Vendor", "id", "name", "about");
        // The phone field added beforehand stays ahead of minOrderValue, which is appended after
        // it: existing fields are kept in place and not rebuilt.
        assertFields(s, "Route", "id", "name", "type", "phone", "minOrderValue");
        assertFields(s, "Order", "id", "menuId", "collectionDate", "extras", "edits", "mealDealSnack", "mealDealDrink");
        // Message keeps just its two fields, so a class that already exists is left as it is and
        // not filled in.
        assertFields(s, "Message", "id", "body");
        // Manager still gets its messages and news links even though Message existed before the
        // run.
        assertFields(s, "Manager", "id", "token", "route", "messages", "news");
        assertFields(s, "APIResponse", "status", "message", "id");
    }
}

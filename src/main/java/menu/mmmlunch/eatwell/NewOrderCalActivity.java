package menu.mmmlunch.eatwell;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import tech.trask.mmmlunch.R;

/**
 * Lets the user pick a collection date (and time, where applicable) for their new order
 */
public class NewOrderCalActivity extends android.support.v7.app.AppCompatActivity {

    // a calendar grid that can be rendered to the screen
    private DateTile calendarGrid[][];

    // a grid used to build the calendar
    private DateTile weekTiles[][];

    // the app state manager
    private AppState manager;

    // if true, show an alert (that there are no menu items available right now) then send the user back to the start
    private boolean noMenuItems;

    // notice required for orders placed for today
    private String noticeMessage;

    // select time of day (if the business works that way)
    private Date selectedDate;
    /**
     * Null until a time picker is shown; holds one entry of timeSlots in "H:mm".
     */
    private String selectedSlot;
    /**
     * Slot start times formatted "H:mm" in London time, e.g. "9:30".
     */
    private String timeSlots[];

    // class to describe one tile
    private class DateTile {
        public Date date;
        /**
         * False for dates that are off-schedule, no-service, or before the earliest collection.
         */
        public boolean available;   // true if this tile can be clicked
        /**
         * A placeholder is drawn blank and cannot be tapped; it keeps later days in their columns.
         */
        public boolean placeholder; // used to keep rows "balanced" in the final grid when it's rendered
    }

    /**
     * Create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_cal);

        // load my custom toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.cal_toolbar);
        setSupportActionBar(myToolbar);

        // set the branding background image
        ImageView bgImage = (ImageView) findViewById(R.id.imageBg);
        bgImage.setImageResource(LunchManager.getBrandBackground(this));

        // set the branding logo
        ImageView logo = (ImageView) findViewById(R.id.calVendorLogo);
        LunchManager.loadLogo(2, this, logo);

        // setup the screen
        manager = LunchManager.getManager();
        showLocation();

        // build the week tiles (Check for "no menu" condition)
        buildWeekTiles();

        if (noMenuItems) {

            // should not happen but display error and abort back to the start
            android.support.v7.app.AlertDialog dialog =
                    new android.support.v7.app.AlertDialog.Builder(NewOrderCalActivity.this)
                            .create();
            dialog.setTitle("Sorry");
            dialog.setMessage("It doesn't as though there's anything on the menu at the moment. Please try again later!");
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent startIntent = new Intent(NewOrderCalActivity.this, MainActivity.class);
                            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startIntent);
                        }
                    });
            dialog.show();

        } else {
            // now setup the calendar grid...
            buildCalendarGrid();

            // and RENDER the available dates
            renderCalendar();
        }
    }

    /**
     * Create options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_cal, menu);

        return true;
    }

    /**
     * Handle taps on the action bar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // if triggered, open the map to change the location
        if (item.getItemId() == R.id.action_cal_loc_change) {
            System.out.println("Change Loc selected");
            openMap();
            return true;
        }

        // send back for processing
        return super.onOptionsItemSelected(item);
    }



    /**
     * Go to the map so the user can change location
     */
    private void openMap() {
        Intent startIntent = new Intent(this, MapActivity.class);
        // Finishing here means Back does not return to a calendar built for the previous location.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startIntent);
        finish();
    }

    /**
     * Show the selected location
     */
    private void showLocation() {
        TextView nameField = (TextView) findViewById(R.id.locationName);
        TextView descField = (TextView) findViewById(R.id.locationDesc);
        // A missing name or description shows as empty text.
        if (manager.findMenuSection().getName() != null) {
            nameField.setText(manager.findMenuSection().getName());
        }
        else {
            nameField.setText("");
        }
        if (manager.findMenuSection().getDescription() != null) {
            descField.setText(manager.findMenuSection().getDescription());
        }
        else {
            descField.setText("");
        }
    }

    /**
     * Show the calendar
     */
    private void renderCalendar() {

        // work out the number of rows and columns needed, and the grid positions of each tile
        int maxCols = 0, rows = 0, cols[] = new int[calendarGrid.length];

        // log the grid and count columns and rows
        System.out.println ("CHECKING DATES:");
        for (int row = 0; row < calendarGrid.length; row++) {
            System.out.println(" [");
            cols[row] = 0;
            for (int col = 0; col < calendarGrid[row].length; col++) {
                if (calendarGrid[row][col] == null) {
                    System.out.println("   NULL");
                }
                else {
                    DateTile tile = calendarGrid[row][col];
                    System.out.println("   " + tile.date.toString() + " [" + tile.available + "], [" + tile.placeholder + "]");
                    cols[row]++;
                }
            }
            System.out.println(" ]");
            if (cols[row] > maxCols) {
                maxCols = cols[row];
            }
            if (cols[row] > 0) {
                rows++;
            }
        }

        // make sure we have an even number of columns
        int gridCols = maxCols * 2;
        // Number of tiles in row 0, from 0 to 2.
        int col1of2cols = cols[0];

        // setup the layout grid
        System.out.println("Setting up GridLayout: rows " + rows + ", cols " + gridCols + ", colsFirstRow " + col1of2cols);

        GridLayout grid = (GridLayout)findViewById(R.id.grid);
        grid.setColumnCount(gridCols);
        grid.setRowCount(rows);
        LayoutInflater inflater = LayoutInflater.from(this);

        // the date formatters
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        // Both formatters use London time so the labels agree with the London-midnight tile dates.
        // After upper-casing they give e.g. "5 MAR" and "MON".
        final DateFormat df1 = new SimpleDateFormat("d MMM");
        df1.setTimeZone(cal.getTimeZone()); // change to local time
        final DateFormat df2 = new SimpleDateFormat("EEE");
        df2.setTimeZone(cal.getTimeZone()); // change to local time

        // calculate some debug times
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date bod = cal.getTime();  // beginning of day
        System.out.println ("Calendar TODAY: " + bod.toString());

        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = cal.getTime();
        System.out.println ("Calendar TOMORROW: " + tomorrow.toString());

        DateTile tile;
        int drawRow = 0;
        int drawCol = 0;

        // loop through the grid rows with 7 columns in each row
        for (int row = 0; row < calendarGrid.length; row++) {

            // check if this row needs drawing; each row starts at the first column
            int rowColsDrawn = 0;
            drawCol = 0;

            for (int col = 0; col < calendarGrid[row].length; col++) {

                // skip this cell if it's empty or not available
                if (calendarGrid[row][col] == null) {
                    continue;
                }
                else if (!calendarGrid[row][col].available && !calendarGrid[row][col].placeholder) {
                    continue;
                }

                // set the vars for this date
                tile = calendarGrid[row][col];
                System.out.println("DEBUG DATE [" + row + "," + col + "]: " + tile.date.toString());

                // inflate this layout
                View calTile = inflater.inflate(R.layout.layout_calendar_tile, null, false);
                TextView dayField = (TextView) calTile.findViewById(R.id.textViewDay);
                TextView dateField = (TextView) calTile.findViewById(R.id.textViewDate);

                // show details
                if (tile.placeholder) {
                    dayField.setText("");
                    dateField.setText("");
                    calTile.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    rowColsDrawn++;
                    if (row == 0) {
                        // Row 0 only ever holds today or tomorrow, and tile dates are exact London
                        // midnights, so one of these labels applies.
                        if (tile.date.equals(bod)) {
                            dayField.setText("TODAY");
                        } else if (tile.date.equals(tomorrow)) {
                            dayField.setText("TOMORROW");
                        }
                    } else {
                        dayField.setText(df2.format(tile.date).toUpperCase());
                    }
                    dateField.setText(df1.format(tile.date).toUpperCase());

                    // add the listener (except for placeholders)
                    calTile.setTag(tile.date);
                    calTile.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            selectedDate = (Date) v.getTag();
                            onDatePicked();
                        }
                    });
                }

                // add to the view
                grid.addView(calTile);

                // size the grid cell
                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.setGravity(Gravity.FILL_HORIZONTAL);

                // size to fit cols (except when we have only 1 col in the first row)
                int cs = 2;
                if (row == 0) {
                    if (col1of2cols == 1) {
                        cs = gridCols;
                    } else {
                        cs = gridCols / 2;
                    }
                }

                // put first row gap either at beginning or end (by wrapping around to beginning)
                if (drawCol == gridCols) {
                    drawCol = 0;
                }

                param.rowSpec = GridLayout.spec(drawRow);
                param.columnSpec = GridLayout.spec(drawCol, cs, GridLayout.FILL, 1f);
                System.out.println("-- col: " + drawCol + " (" + cs + " cols)");
                System.out.println("-- row: " + drawRow);

                // render
                calTile.setLayoutParams(param);

                // advance counter by spaces
                drawCol += cs;
            }
            // The row index advances only when a real date was drawn. A row of placeholders alone
            // does not move drawRow on.
            drawRow = rowColsDrawn > 0 ? drawRow + 1 : drawRow;
        }
    }


    /**
     * Triggered when a date is selected
     */
    private void onDatePicked() {

        System.out.println ("Clicked row with date " + selectedDate.toString());

        // Only schedule type 2 asks for a time slot; other types submit with the date alone.
        if (manager.getRoute().getType() == 2) {
            loadTimeSlots ();
            if (timeSlots.length > 0) {
                showTimePicker();
            }
            else if (!isFinishing()) {
                // display error
                android.support.v7.app.AlertDialog dialog =
                        new android.support.v7.app.AlertDialog.Builder(NewOrderCalActivity.this)
                                .create();
                dialog.setTitle("Sorry");
                dialog.setMessage("It doesn't look like there's any time slots left for this date. Please choose another date.");
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        }
        else {
            // proceed with order
            submitOrder();
        }
    }


    /**
     * Show a time picker
     */
    private void showTimePicker () {
        // alert for the collection time
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(NewOrderCalActivity.this);
        builder.setTitle("Collection Time");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitOrder();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        // setup the picker
        final NumberPicker shiftPicker = new NumberPicker(this);
        // Picker values 0..length-1 index straight into timeSlots. This is only reached when at
        // least one slot exists.
        shiftPicker.setMaxValue(timeSlots.length-1);
        shiftPicker.setMinValue(0);
        shiftPicker.setDisplayedValues (timeSlots);
        shiftPicker.setWrapSelectorWheel(false);
        shiftPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        shiftPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
                selectedSlot = timeSlots[newVal];
                System.out.println ("--- PICKER Value is "+newVal+"(" + selectedSlot + ")");
            }
        });

        // tint it
        tintPicker(shiftPicker, R.color.colorEatWellGreen);
        // onValueChange fires only when the wheel moves, so the first slot is preselected. This
        // way OK without scrolling still submits a time.
        selectedSlot = timeSlots[0];

        builder.setView(shiftPicker);
        builder.create().show();
    }


    /**
     * Method to tint the NumberPicker divider
     */
    private void tintPicker (NumberPicker mNumberPicker, int colorResId)
    {
        // Change color of numberpicker divider
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : numberPickerFields)
        {
            // The divider is a private field reached by name. If no field has that name the picker
            // stays untinted, and any reflection failure is printed and ignored.
            if(field.getName().equals("mSelectionDivider"))
            {
                field.setAccessible(true);
                try
                {
                    // set the field to a color drawable with the color required
                    field.set(mNumberPicker, new ColorDrawable(android.support.v4.content.ContextCompat.getColor(this, colorResId)));
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }

                break;
            }
        }
    }




    /**
     * Called submit order after collection date chosen
     */
    private void submitOrder() {

        System.out.println ("Date picked. Proceed. Manager: "+ manager);

        // Without a chosen date nothing is saved and the screen stays.
        if (selectedDate != null) {

            // save to local DB
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Receipt receipt = realm.createObject(Receipt.class);
            receipt.setStatus(3);
            receipt.setCollectionDate(selectedDate);
            receipt.setRoute(manager.getRoute().getId());
            receipt.setLocation(manager.findMenuSection().getId());

            // save collection time (if applicable)
            if (selectedSlot != null) {

                // get date and time
                final SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                df1.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                final SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd H:mm");
                df2.setTimeZone(TimeZone.getTimeZone("Europe/London"));

                // The chosen day's London date plus the slot text, e.g. "<date> 12:30", is parsed
                // in London time and stored as whole epoch seconds. A parse failure leaves the
                // collection time unset but the order still proceeds.
                String c = df1.format(selectedDate) + " " + selectedSlot;
                try {
                    receipt.setCollectionTime((int) (df2.parse(c).getTime() / 1000));
                    System.out.println("Collection time set: " + receipt.getCollectionTime());
                } catch (ParseException ex) {
                    // ignore
                }
            }
            LunchManager.getManager().setReceipt(receipt);
            realm.commitTransaction();
            System.out.println("Pending order created... "+receipt.getCollectionDate());

            // advance to CATEGORY VIEW
            Intent startIntent = new Intent(this, NewOrderCatActivity.class);
            startActivity(startIntent);
        }
    }


    /**
     * Hand build a week from the opening hours object
     */
    private void buildWeekTiles() {

        // no stored menu (eg its download failed), or no service days: onCreate shows the "nothing on the menu" alert
        noMenuItems = manager.getMenu() == null || manager.getMenu().getMenus().size() == 0 || manager.getRoute().getServiceDays().size() == 0;

        // schedule days run Monday [1], Tuesday [2], Wednesday [3], Thursday [4], Friday [5], Saturday [6], Sunday [7]
        // We need to start with the calendar's first day, which could be eg Sunday as first day

        // get a calendar object
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        // Captured before the calendar is moved to midnight, so it still holds the current time.
        Date now = cal.getTime();

        // get the calendar's first day as Mon, Tues, Weds or whatever
        int firstWeekDay = cal.getFirstDayOfWeek();
        System.out.println("FIRST WEEKDAY: "+firstWeekDay);

        // day names, Monday first
        String[] dayNames = new String[] { "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" };

        // work out how many days ago the first day of the week was (eg today could be Sunday)
        // get midnight today
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date todayMidnight = cal.getTime();
        System.out.println("TODAY MIDNIGHT: " + todayMidnight.toString());

        int todayNum = cal.get(Calendar.DAY_OF_WEEK);
        // Days back from today to the first day of the week, wrapped into 0..6. With Sunday as the
        // first day and today Wednesday, 4 - 1 = 3. With Monday first and today Sunday, 1 - 2 = -1
        // becomes 6.
        int offset = todayNum - firstWeekDay;
        if (offset < 0) {
            offset += 7;
        }

        // make the array tally match a standard week
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        Date firstDate = cal.getTime();

        System.out.println ("First Date: "+firstDate.toString());

        // for schedules, work out what number day "today" is - where Monday is 1 (not 2 as representing 2nd day of week)
        int adjustedTodayNum = 1;
        switch (todayNum) {
            case Calendar.TUESDAY:
                adjustedTodayNum = 2;
                break;
            case Calendar.WEDNESDAY:
                adjustedTodayNum = 3;
                break;
            case Calendar.THURSDAY:
                adjustedTodayNum = 4;
                break;
            case Calendar.FRIDAY:
                adjustedTodayNum = 5;
                break;
            case Calendar.SATURDAY:
                adjustedTodayNum = 6;
                break;
            case Calendar.SUNDAY:
                adjustedTodayNum = 7;
                break;
        }
        System.out.println ("Date check: TODAYNUM " + todayNum + ". ADJUSTED: " + adjustedTodayNum);

        // calc the schedule dates based on how many days before or after today they appear
        Date serviceDateObs[] = new Date[28];
        int serviceDateIdx = 0;

        // add the service days (where times are not yet known)
        for (Integer schedule : manager.getRoute().getServiceDays()) {
            int s = schedule;
            System.out.println ("Adding schedule for "+s);
            for (int w = 1; w <= 4; w++) {
                cal.setTime(todayMidnight);
                // Day offset from today to service day s in week w. With today Wednesday (3) and s
                // = 1 (Monday), w = 1 gives -2, which is this week's Monday and is already past. w
                // = 2 gives +5, next Monday. Past dates are kept here and are later greyed out
                // because they fall before earliestCollection.
                cal.add(Calendar.DAY_OF_MONTH, (7*(w-1)+s)-adjustedTodayNum);
                serviceDateObs[serviceDateIdx] = cal.getTime();
                System.out.println ("--- " + cal.getTime().toString());
                serviceDateIdx++;
            }
        }

        // calculate the current time in seconds since midnight, used to determine earliest pickup date
        long secondsSinceMidNight = Math.abs(now.getTime()-todayMidnight.getTime())/1000;

        // default the earliest date to tomorrow
        cal.setTime(todayMidnight);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date earliestCollection = cal.getTime();

        // See if we can go back one day (going back 1 day IF we're still before the cutoff time)
        if (manager.getRoute().getType() != 1) {

            // determine if today is a shopping day - if not, earliest collection stays tomorrow
            // it's only if today is a shopping day that we need to worry about cutoffs
            if (manager.getRoute().getServiceDays().contains (adjustedTodayNum)) {

                // its a shopping day, so work out if we're still before the cutoff
                OpeningHours times = null;
                for (int i = 0; i < manager.getRoute().getOpeningHours().size(); i++) {
                    times = manager.getRoute().getOpeningHours().get(i);
                    if (times.getDay() == adjustedTodayNum) {
                        break;
                    }
                }
                if (times != null && times.getDay() == adjustedTodayNum) {

                    // check the time now before cutoff time
                    int op = times.getStart();             // daily opening time in secs since midnight
                    int cl = times.getEnd();               // daily closing time in secs since midnight

                    System.out.println ("Debug: open " + op + ", close " + cl + ", ssm " + secondsSinceMidNight + ", buffer 300, cutoff = " + manager.getRoute().getCutoff());

                    // Make sure we're not going back before the store opens. The following tests all have to be true
                    // - open time before close time
                    // - time now (plus processing buffer) before customer cutoff
                    if (op < cl && secondsSinceMidNight + 300 < cl - manager.getRoute().getCutoff()) {
                        System.out.println ("Today can be ordered");
                        earliestCollection = todayMidnight;
                    }
                }
            }
        }

        // set the earliest pick date
        else {
            // if we're BEFORE the cutoff, then ok to deliver today. Else earliest is tomorrow
            System.out.println ("seconds since midnight = " + secondsSinceMidNight + ". Buffer = 300. Cutoff = " + manager.getRoute().getCutoff());
            // For schedule type 1 the cutoff is itself a time of day in seconds since midnight. A
            // cutoff of 36000 (10:00) allows same-day orders until 09:55.
            if (secondsSinceMidNight + 300 < manager.getRoute().getCutoff()) {
                earliestCollection = todayMidnight;
            }
        }

        // build the week row and col grid
        weekTiles = new DateTile[4][7];

        // loop thru 28 dates, marking the available ones
        for (int w = 0; w < 4; w++) {
            for (int d = 0; d < 7; d++) {
                DateTile tile = new DateTile();
                cal.setTime(firstDate);
                cal.add(Calendar.DAY_OF_MONTH, w*7 + d);
                tile.date = cal.getTime();
                tile.available = true;

                // skip if date is too far in the future
                cal.setTime(todayMidnight);
                cal.add(Calendar.DAY_OF_MONTH, manager.getRoute().getAdvanceDays());
                if (tile.date.after(cal.getTime())) {
                    System.out.println ("Ignoring " + tile.date.toString() + ". Date too far in future (today+" + manager.getRoute().getAdvanceDays() + " = " + cal.getTime().toString() + ")");
                    continue;
                }

                // disable if date is during a no-service date (eg pub holiday or shop closing for some event)
                if (tile.available) {
                    for (int x = 0; x < manager.getRoute().getNoServiceDates().size(); x++) {
                        // Date.equals compares exact milliseconds, so a no-service date matches
                        // only if it is the same London midnight as the tile.
                        if (manager.getRoute().getNoServiceDates().get(x).equals(tile.date)) {
                            tile.available = false;
                            System.out.println("Disabling " + tile.date.toString() + ". No Service date");
                            break;
                        }
                    }
                }

                // disable if date is not a service date (eg it's tuesday and we only serve on Mon/Thurs/Sat)
                boolean foundDate = false;
                for(int x = 0; x < serviceDateObs.length; x++)
                {
                    Date d2 = serviceDateObs[x];
                    if (d2 == null) {
                        continue;
                    }
                    System.out.println ("--- Comparing "+d2.toString()+" vs "+tile.date.toString());
                    // Both sides are London midnights built by day arithmetic from the same base,
                    // so equals finds the match.
                    if (d2.equals(tile.date)) {
                        System.out.println ("Enabling "+tile.date.toString() + ". Is a service date");
                        foundDate = true;
                        break;
                    }
                }
                // A non-service day is dropped entirely when rendering. A service day before the
                // earliest collection becomes a placeholder and is drawn blank to keep the week
                // aligned.
                if (!foundDate) {
                    System.out.println ("Disabling "+tile.date.toString() + ". Not a service date");
                    tile.available = false;
                    tile.placeholder = false;
                }

                // disable if date lies before the earliest collection date (eg if today is a service day, but it's now after the cutoff)
                else if (tile.date.before(earliestCollection))
                {
                    System.out.println ("Disabling "+tile.date.toString() + ". Date before earliest collection " + earliestCollection);
                    tile.available = false;
                    tile.placeholder = true;
                }
                weekTiles[w][d] = tile;
            }
        }

        TextView hint = (TextView) findViewById(R.id.advanceOrderHint);
        hint.setText ("You can order up to " + manager.getRoute().getAdvanceDays() + " days in advance");
    }


    /**
     * Build the calendar grid in a single array for easy rendering
     */
    private void buildCalendarGrid() {

        // create our calendar grid (1 row for today/tomorrow plus 4 weeks, 7 days in a week)
        calendarGrid = new DateTile[5][7];

        // get today midnight and tomorrow midnight for our switch
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date todayMidnight = cal.getTime();
        System.out.println("D1: " + todayMidnight);

        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date d2 = cal.getTime();
        System.out.println("D2: " + d2);

        DateTile d1Tile = new DateTile();
        DateTile d2Tile = new DateTile();

        for (int row = 0; row < weekTiles.length; row++) {
            for (int col = 0; col < weekTiles[row].length; col++) {

                // select the tile
                DateTile tile = weekTiles[row][col];
                boolean addPlaceholder = false;

                // Add to POS1 & POS2 if today or tomorrow (provided they are available)
                System.out.println("Checking tile [" + row + "," + col + "]");
                // Unavailable non-placeholder tiles and dates beyond the advance limit stay null
                // in calendarGrid. Placeholders keep their week position so the columns line up.
                if (tile == null || tile.placeholder || !tile.available) {
                    if (tile != null && tile.placeholder) {
                        System.out.println("--- ADDING AS PLACEHOLDER");
                        calendarGrid[1 + row][col] = tile;
                    }
                    else {
                        System.out.println("--- IGNORING");
                    }
                    continue;
                } else {
                    System.out.println("--- " + tile.date.toString());
                }
                // d1Tile and d2Tile start as empty tiles whose null date marks the slot as free.
                // The first of today/tomorrow found goes to [0][0], the second to [0][1], and any
                // later match falls through to its week row.
                if (d1Tile.date == null && (tile.date.equals(todayMidnight) || tile.date.equals(d2))) {
                    System.out.println("--- Setting POS1");
                    calendarGrid[0][0] = tile;
                    d1Tile = tile;
                    addPlaceholder = true;
                } else if (d2Tile.date == null && (tile.date.equals(todayMidnight) || tile.date.equals(d2))) {
                    System.out.println("--- Setting POS2");
                    calendarGrid[0][1] = tile;
                    d2Tile = tile;
                    addPlaceholder = true;
                } else {
                    System.out.println("--- Adding to Week");
                    calendarGrid[1 + row][col] = tile;
                }
                // A date moved into row 0 leaves a blank placeholder with the same date in its
                // week slot, so the remaining days of that week keep their columns.
                if (addPlaceholder) {
                    DateTile placeHolder = new DateTile();
                    placeHolder.date = tile.date;
                    placeHolder.placeholder = true;
                    calendarGrid[1 + row][col] = placeHolder;
                }
            }
        }
    }


    /**
     * Get timeslots for this date
     */
    private void loadTimeSlots () {

        // no slots until they are built for this date (none when it returns early)
        timeSlots = new String[0];

        // need the service days, opening hours and a slot interval to build the list of times
        if (manager.getRoute().getServiceDays() == null || manager.getRoute().getOpeningHours() == null || manager.getRoute().getInterval() == 0) {
            // kill
            return;
        }

        // get a calendar for the chosen date
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        cal.setTime (selectedDate);

        // determine the day number
        int todayNum = 1;    // schedule week starts on 1 where 1 = monday
        // Same Sunday-first to Monday-first day mapping as used for the week tiles.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                todayNum = 1;
                break;
            case Calendar.TUESDAY:
                todayNum = 2;
                break;
            case Calendar.WEDNESDAY:
                todayNum = 3;
                break;
            case Calendar.THURSDAY:
                todayNum = 4;
                break;
            case Calendar.FRIDAY:
                todayNum = 5;
                break;
            case Calendar.SATURDAY:
                todayNum = 6;
                break;
            case Calendar.SUNDAY:
                todayNum = 7;
                break;
        }

        // now get the opening hours for the chosen day
        System.out.println ("Chosen day: " + todayNum);

        // check if this is a shopping day
        OpeningHours times = null;
        for (int i = 0; i < manager.getRoute().getOpeningHours().size(); i++) {
            times = manager.getRoute().getOpeningHours().get(i); // today's opening and closing times
            if (times.getDay() == todayNum) {
                break;
            }
        }
        if (times == null || times.getDay() != todayNum) {
            return;
        }

        // DST offset for the chosen date (logged only)
        Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        cal2.setTime (cal.getTime());
        int dstOffsetSeconds = cal2.get(Calendar.DST_OFFSET) / 1000;
        System.out.println ("DST offset: " + cal2.get(Calendar.DST_OFFSET));

        int op = times.getStart();             // daily opening time in secs since midnight
        int cl = times.getEnd();               // daily closing time in secs since midnight
        int bs = times.getBreakStart(); // daily break start in secs since midnight
        int be = times.getBreakEnd();               // daily break end in secs since midnight

        // add seconds to the chosen date to get schedule start and end
        cal.add(Calendar.SECOND, op);
        Date loopStart = cal.getTime();
        cal.add(Calendar.SECOND, cl-op);
        Date loopEnd = cal.getTime();
        Date breakStart = null;
        Date breakEnding = null;
        // A break is applied only when its start is before its end; otherwise breakStart and
        // breakEnding stay null.
        if (bs < be) {
            cal.setTime (selectedDate);
            cal.add(Calendar.SECOND, bs);
            breakStart = cal.getTime();
            cal.add(Calendar.SECOND, be-bs);
            breakEnding = cal.getTime();
        }

        // calc notice from now
        Date now = new Date ();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date todayMidnight = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrowMidnight = cal.getTime();

        // we need to warn those ordering for today that they need notice of xx minutes
        if (selectedDate.equals(todayMidnight)) {
            // Cutoff seconds become readable text. 1800 gives "30  minutes", 3600 gives "1 hour",
            // 5400 gives "1 hr 30 mins", and 7200 gives "2 hours".
            int cutoffmins = manager.getRoute().getCutoff() / 60;
            System.out.println ("cutoffmins = "+cutoffmins);
            String cutoffTime;
            if (cutoffmins < 60) {
                cutoffTime = cutoffmins + "  minutes";
            }
            else {
                int addMins = cutoffmins % 60;
                int addHrs = (cutoffmins-addMins)/60;
                System.out.println ("Hrs: "+addHrs+", Mins: "+addMins);
                if (addMins == 0 && addHrs > 1) {
                    cutoffTime = addHrs + " hours";
                }
                else if (addMins == 0 && addHrs == 1) {
                    cutoffTime = addHrs + " hour";
                }
                else if (addMins > 0 && addHrs > 1) {
                    cutoffTime = addHrs + " hrs " + addMins + " mins";
                }
                else {
                    cutoffTime = addHrs + " hr " + addMins + " mins";
                }
            }
            noticeMessage = "We need " + cutoffTime + " notice to prepare your order";
        }

        // now setup array of times
        ArrayList<String>times2 = new ArrayList<String>();
        System.out.println ("STARTING LOOP: " + loopStart.toString());
        final DateFormat df3 = new SimpleDateFormat("H:mm");
        df3.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        while (loopStart.before(loopEnd)) {

            // skip this time slot if the cutoff time is in the past
            if (selectedDate.equals(todayMidnight)) {
                System.out.println ("1... Looptime: " + loopStart.toString());
                cal.setTime(loopStart);
                cal.add(Calendar.SECOND, -manager.getRoute().getCutoff());
                Date cutOffTime = cal.getTime();
                System.out.println ("2... Cutoff: " + cutOffTime.toString());
                if (cutOffTime.before(now)) {
                    cal.setTime(loopStart);
                    cal.add(Calendar.MINUTE, manager.getRoute().getInterval());
                    loopStart = cal.getTime();
                    System.out.println("--- FAIL: Cutoff in past. New looptime: " + loopStart.toString());
                    continue;
                }
            }

            // Skip loop time if during the break
            if (times.getBreakStart() < times.getBreakEnd() && (loopStart.equals(breakStart) || loopStart.before(breakEnding) && loopStart.after(breakStart))) {
                cal.setTime(loopStart);
                cal.add(Calendar.MINUTE, manager.getRoute().getInterval());
                loopStart = cal.getTime();
                System.out.println ("--- FAIL: Cutoff during the break. New looptime: " + loopStart.toString());
                continue;
            }

            // OK so we can add this slot
            times2.add(df3.format(loopStart));
            System.out.println ("--- ADDED: " + loopStart.toString());

            // now bump it up by the slot interval to get the next loopStart
            cal.setTime(loopStart);
            cal.add(Calendar.MINUTE, manager.getRoute().getInterval());
            loopStart = cal.getTime();
            System.out.println ("LOOP AGAIN: " + loopStart.toString());
        }
        // With no slots left this is an empty array, which makes onDatePicked show the no-slots
        // message.
        timeSlots = times2.toArray(new String[times2.size()]);
    }
}

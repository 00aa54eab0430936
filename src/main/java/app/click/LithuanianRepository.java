/*
 * Reads vocabulary rows from a local SQLite file and maps them to Category, Contacts and Settings
 * objects, and writes the like flag back. The constructor opens the database once through the
 * nested helper. The helper's create and upgrade hooks do nothing, so every table must already
 * exist in the file. The load methods append to instance lists and return those same lists, while
 * the search and find methods build a new list on each call. Rows are read by column name, so the
 * order of a columns array does not affect the mapping.
 */
package app.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velraRel.lithuanian.Category;
import com.velraRel.lithuanian.Contacts;
import com.velraRel.lithuanian.Settings;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class LithuanianRepository {
    /**
     * Filled only by loadSettings and kept across calls, so each call appends to earlier results.
     */
    public ArrayList<Settings> settings;
    /**
     * Filled only by loadCategories and kept across calls in the same way.
     */
    public ArrayList<Category> categories;
    /**
     * Shared by loadContacts, loadFavorites and loadContactsByGroup. All three append to it and
     * return this same object, so one caller's list also holds rows added by the others.
     */
    public ArrayList<Contacts> contacts;
    public DatabaseHelper dbHelper;
    /**
     * Used by the load methods. The search, find and update methods go through
     * dbHelper.getReadableDatabase() instead.
     */
    public SQLiteDatabase database;

    public LithuanianRepository(Context context) {
        this.contacts = new ArrayList<>();
        this.categories = new ArrayList<>();
        this.settings = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        this.dbHelper = helper;
        // Opening here creates or opens mydb.db during construction, so an open failure surfaces
        // as an exception from the constructor.
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        Intrinsics.checkNotNullExpressionValue(writableDatabase, "helper.writableDatabase");
        this.database = writableDatabase;
    }

    /**
     * Reads every row of LithuanianC in database order, with no filter or sort. A NULL in field2
     * through field7 throws a NullPointerException from the checks below, after earlier rows have
     * already been appended.
     */
    public final ArrayList<Category> loadCategories() {
        String[] columns = {"field1", "field2", "field3", "field4", "field5", "field6", "field7"};
        Cursor cursor = this.database.query("LithuanianC", columns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("field1"));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            String email = cursor.getString(cursor.getColumnIndex("field3"));
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            Intrinsics.checkNotNullExpressionValue(name, "name");
            Intrinsics.checkNotNullExpressionValue(email, "email");
            Intrinsics.checkNotNullExpressionValue(decen, "decen");
            Intrinsics.checkNotNullExpressionValue(auto, "field5");
            Intrinsics.checkNotNullExpressionValue(auto2, "field6");
            Intrinsics.checkNotNullExpressionValue(auto3, "field7");
            // The seven columns go to the Category constructor in field1..field7 order. Calling
            // the method twice adds each row twice.
            this.categories.add(new Category(id, name, email, decen, auto, auto2, auto3));
        }
        cursor.close();
        return this.categories;
    }

    /**
     * Reads every row of Lithuanian. Field3 is the only text column with no null check, so it may
     * reach Contacts as null. A NULL in any other text column throws.
     */
    public final ArrayList<Contacts> loadContacts() {
        String[] columns = {"field1", "field2", "field3", "field4", "field8", "field5", "field6", "field7", "field9"};
        Cursor cursor = this.database.query("Lithuanian", columns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("field1"));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            String email = cursor.getString(cursor.getColumnIndex("field3"));
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            String img = cursor.getString(cursor.getColumnIndex("field8"));
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            String like = cursor.getString(cursor.getColumnIndex("field9"));
            Intrinsics.checkNotNullExpressionValue(name, "name");
            Intrinsics.checkNotNullExpressionValue(decen, "decen");
            Intrinsics.checkNotNullExpressionValue(img, "field5");
            Intrinsics.checkNotNullExpressionValue(auto, "field6");
            Intrinsics.checkNotNullExpressionValue(auto2, "field7");
            Intrinsics.checkNotNullExpressionValue(auto3, "field8");
            Intrinsics.checkNotNullExpressionValue(like, "like");
            // Field8 is passed fifth, ahead of field5..field7, to match the Contacts constructor's
            // order. The same order is used in loadFavorites and loadContactsByGroup.
            this.contacts.add(new Contacts(id, name, email, decen, img, auto, auto2, auto3, like));
        }
        cursor.close();
        return this.contacts;
    }

    /**
     * Selects the Lithuanian rows whose field9 equals the bound text "1", the same column
     * updateLike writes. The mapping and null checks match loadContacts.
     */
    public final ArrayList loadFavorites() {
        String[] args = {"1"};
        Cursor cursor = this.database.rawQuery("select * from Lithuanian where field9= ?", args);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("field1"));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            String email = cursor.getString(cursor.getColumnIndex("field3"));
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            String img = cursor.getString(cursor.getColumnIndex("field8"));
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            String like = cursor.getString(cursor.getColumnIndex("field9"));
            Intrinsics.checkNotNullExpressionValue(name, "name");
            Intrinsics.checkNotNullExpressionValue(decen, "decen");
            Intrinsics.checkNotNullExpressionValue(img, "field5");
            Intrinsics.checkNotNullExpressionValue(auto, "field6");
            Intrinsics.checkNotNullExpressionValue(auto2, "field7");
            Intrinsics.checkNotNullExpressionValue(auto3, "field8");
            Intrinsics.checkNotNullExpressionValue(like, "like");
            this.contacts.add(new Contacts(id, name, email, decen, img, auto, auto2, auto3, like));
        }
        cursor.close();
        return this.contacts;
    }

    /**
     * Selects rows whose field10 equals groupId as text and sorts them by field11 cast to an
     * integer. For field11 values "10" and "2", the cast puts "2" first, whereas a plain text sort
     * would put "10" first.
     */
    public final ArrayList loadContactsByGroup(int groupId) {
        String[] args = {String.valueOf(groupId)};
        // The cast also places non-numeric field11 text, which casts to 0, ahead of positive
        // numbers.
        Cursor cursor = this.database.rawQuery("select * from Lithuanian where field10= ? order by cast (field11 as int) asc", args);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("field1"));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            String email = cursor.getString(cursor.getColumnIndex("field3"));
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            String img = cursor.getString(cursor.getColumnIndex("field8"));
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            String like = cursor.getString(cursor.getColumnIndex("field9"));
            Intrinsics.checkNotNullExpressionValue(name, "name");
            Intrinsics.checkNotNullExpressionValue(decen, "decen");
            Intrinsics.checkNotNullExpressionValue(img, "field5");
            Intrinsics.checkNotNullExpressionValue(auto, "field6");
            Intrinsics.checkNotNullExpressionValue(auto2, "field7");
            Intrinsics.checkNotNullExpressionValue(auto3, "field8");
            Intrinsics.checkNotNullExpressionValue(like, "like");
            this.contacts.add(new Contacts(id, name, email, decen, img, auto, auto2, auto3, like));
        }
        cursor.close();
        return this.contacts;
    }

    /**
     * Reads every row of LithuanianS. Unlike the other loaders, a NULL in field2 or field3 is
     * replaced with an empty string instead of throwing.
     */
    public final ArrayList<Settings> loadSettings() {
        String[] columns = {"field1", "field2", "field3"};
        Cursor cursor = this.database.query("LithuanianS", columns, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("field1"));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            if (name == null) {
                name = "";
            }
            String value = cursor.getString(cursor.getColumnIndex("field3"));
            this.settings.add(new Settings(id, name, value != null ? value : ""));
        }
        cursor.close();
        return this.settings;
    }

    /**
     * Substring search on field2: the named parameter :title is bound positionally to the one
     * argument, and the pattern wraps it in % on both sides, so "lab" matches any name containing
     * "lab". In SQLite's default LIKE, ASCII letters match regardless of case, and a % or _ typed
     * in title acts as a wildcard.
     */
    @SuppressLint({"Range"})
    public final ArrayList<Contacts> searchByName(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        ArrayList<Contacts> list = new ArrayList<>();
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from Lithuanian where field2 LIKE '%' || :title || '%'", new String[]{title});
        while (cursor.moveToNext()) {
            // Each Contacts is built empty and filled through setters. Field9 goes to setFav, and
            // field3 is set without a null check while the other text columns throw on NULL.
            Contacts contacts = new Contacts();
            contacts.setId(cursor.getInt(cursor.getColumnIndex("field1")));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.…DatabaseHelper.KEY_NAME))");
            contacts.setName(name);
            contacts.setEmail(cursor.getString(cursor.getColumnIndex("field3")));
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            Intrinsics.checkNotNullExpressionValue(decen, "cursor.getString(cursor.…DatabaseHelper.KEY_DECI))");
            contacts.setDecen(decen);
            String img = cursor.getString(cursor.getColumnIndex("field8"));
            Intrinsics.checkNotNullExpressionValue(img, "cursor.getString(cursor.…(DatabaseHelper.KEY_IMG))");
            contacts.setImg(img);
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            Intrinsics.checkNotNullExpressionValue(auto, "cursor.getString(cursor.…DatabaseHelper.KEY_AUTO))");
            contacts.setAuto(auto);
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            Intrinsics.checkNotNullExpressionValue(auto2, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO2))");
            contacts.setAuto2(auto2);
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            Intrinsics.checkNotNullExpressionValue(auto3, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO3))");
            contacts.setAuto3(auto3);
            String like = cursor.getString(cursor.getColumnIndex("field9"));
            Intrinsics.checkNotNullExpressionValue(like, "cursor.getString(cursor.…DatabaseHelper.KEY_LIKE))");
            contacts.setFav(like);
            list.add(contacts);
        }
        cursor.close();
        return list;
    }

    @SuppressLint({"Range"})
    public final ArrayList<Contacts> findByNameExact(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        ArrayList<Contacts> list = new ArrayList<>();
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from Lithuanian where field2 = ? COLLATE NOCASE", new String[]{title});
        while (cursor.moveToNext()) {
            // Only email, the three auto fields and decen are filled. Id, name, image and like
            // keep whatever the no-argument Contacts constructor gives them.
            Contacts contacts = new Contacts();
            contacts.setEmail(cursor.getString(cursor.getColumnIndex("field3")));
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            Intrinsics.checkNotNullExpressionValue(auto, "cursor.getString(cursor.…DatabaseHelper.KEY_AUTO))");
            contacts.setAuto(auto);
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            Intrinsics.checkNotNullExpressionValue(auto2, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO2))");
            contacts.setAuto2(auto2);
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            Intrinsics.checkNotNullExpressionValue(auto3, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO3))");
            contacts.setAuto3(auto3);
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            Intrinsics.checkNotNullExpressionValue(decen, "cursor.getString(cursor.…DatabaseHelper.KEY_DECI))");
            contacts.setDecen(decen);
            list.add(contacts);
        }
        cursor.close();
        return list;
    }

    @SuppressLint({"Range"})
    public final ArrayList<Contacts> searchByEmail(String titleFa) {
        Intrinsics.checkNotNullParameter(titleFa, "titleFa");
        ArrayList<Contacts> list = new ArrayList<>();
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from Lithuanian where field3 LIKE '%' || :titleFa || '%'", new String[]{titleFa});
        while (cursor.moveToNext()) {
            Contacts contacts = new Contacts();
            contacts.setId(cursor.getInt(cursor.getColumnIndex("field1")));
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.…DatabaseHelper.KEY_NAME))");
            contacts.setName(name);
            contacts.setEmail(cursor.getString(cursor.getColumnIndex("field3")));
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            Intrinsics.checkNotNullExpressionValue(decen, "cursor.getString(cursor.…DatabaseHelper.KEY_DECI))");
            contacts.setDecen(decen);
            String img = cursor.getString(cursor.getColumnIndex("field8"));
            Intrinsics.checkNotNullExpressionValue(img, "cursor.getString(cursor.…(DatabaseHelper.KEY_IMG))");
            contacts.setImg(img);
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            Intrinsics.checkNotNullExpressionValue(auto, "cursor.getString(cursor.…DatabaseHelper.KEY_AUTO))");
            contacts.setAuto(auto);
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            Intrinsics.checkNotNullExpressionValue(auto2, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO2))");
            contacts.setAuto2(auto2);
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            Intrinsics.checkNotNullExpressionValue(auto3, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO3))");
            contacts.setAuto3(auto3);
            String like = cursor.getString(cursor.getColumnIndex("field9"));
            Intrinsics.checkNotNullExpressionValue(like, "cursor.getString(cursor.…DatabaseHelper.KEY_LIKE))");
            contacts.setFav(like);
            list.add(contacts);
        }
        cursor.close();
        return list;
    }

    @SuppressLint({"Range"})
    public final ArrayList<Contacts> findByEmailExact(String titleFa) {
        Intrinsics.checkNotNullParameter(titleFa, "titleFa");
        ArrayList<Contacts> list = new ArrayList<>();
        Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from Lithuanian where field3= ?", new String[]{titleFa});
        while (cursor.moveToNext()) {
            // Fills name, the three auto fields and decen. Id, email, image and like are left at
            // the Contacts defaults.
            Contacts contacts = new Contacts();
            String name = cursor.getString(cursor.getColumnIndex("field2"));
            Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.…DatabaseHelper.KEY_NAME))");
            contacts.setName(name);
            String auto = cursor.getString(cursor.getColumnIndex("field5"));
            Intrinsics.checkNotNullExpressionValue(auto, "cursor.getString(cursor.…DatabaseHelper.KEY_AUTO))");
            contacts.setAuto(auto);
            String auto2 = cursor.getString(cursor.getColumnIndex("field6"));
            Intrinsics.checkNotNullExpressionValue(auto2, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO2))");
            contacts.setAuto2(auto2);
            String auto3 = cursor.getString(cursor.getColumnIndex("field7"));
            Intrinsics.checkNotNullExpressionValue(auto3, "cursor.getString(cursor.…atabaseHelper.KEY_AUTO3))");
            contacts.setAuto3(auto3);
            String decen = cursor.getString(cursor.getColumnIndex("field4"));
            Intrinsics.checkNotNullExpressionValue(decen, "cursor.getString(cursor.…DatabaseHelper.KEY_DECI))");
            contacts.setDecen(decen);
            list.add(contacts);
        }
        cursor.close();
        return list;
    }

    /**
     * Writes like into field9 of the row whose field1 equals id, through bound arguments. Nothing
     * is returned, and an id with no matching row changes nothing. Passing "1" makes the row
     * appear in loadFavorites.
     */
    public final void updateLike(String like, int id) {
        this.dbHelper.getReadableDatabase().execSQL("update Lithuanian set field9=? where field1 = ?", new Object[]{like, id});
    }

    /**
     * Opens mydb.db at schema version 1 with the default cursor factory.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "mydb.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Intrinsics.checkNotNullParameter(db, "db");
        }
    }
}

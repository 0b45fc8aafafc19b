package com.evlavo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlavo.bean.AdvMsgBean;
import com.evlavo.bean.StBannerBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad database. Its tables are named after the bean classes and hold one column per bean field,
 * the layout LitePal writes them in; the searches read the rows back into beans.
 */
public class AdDbHelper extends SQLiteOpenHelper {

    private static AdDbHelper sHelper;

    private AdDbHelper(Context context, String name, int version, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, version);
    }

    public static void initAdvDatabase(Context context, String name, int version, SQLiteDatabase.CursorFactory factory) {
        sHelper = new AdDbHelper(context.getApplicationContext(), name, version, factory);
        sHelper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }

    public static String tableName(Class<?> clazz) {
        return clazz.getSimpleName().toLowerCase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE advmsgbean (id INTEGER PRIMARY KEY AUTOINCREMENT, adId INTEGER, adTypeId INTEGER,"
                + " adFirmId INTEGER, adAppId TEXT, adCodeId TEXT, adIndexId INTEGER, packageName TEXT, adSite TEXT)");
        db.execSQL("CREATE TABLE stbannerbean (id INTEGER PRIMARY KEY AUTOINCREMENT, adId INTEGER, img TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS advmsgbean");
        db.execSQL("DROP TABLE IF EXISTS stbannerbean");
        onCreate(db);
    }

    /* first slot of a type, lowest index first */
    public static AdvMsgBean searchFirstAdvertByType(int adTypeId) {
        List<AdvMsgBean> list = query(AdvMsgBean.class, "adTypeId = ?", String.valueOf(adTypeId));
        return list.isEmpty() ? null : list.get(0);
    }

    public static AdvMsgBean searchSingleAdvertByType(int adTypeId, String adSite, int adIndexId) {
        List<AdvMsgBean> list = query(AdvMsgBean.class, "adTypeId = ? AND adSite = ? AND adIndexId = ?",
                String.valueOf(adTypeId), adSite, String.valueOf(adIndexId));
        return list.isEmpty() ? null : list.get(0);
    }

    public static AdvMsgBean searchQuitAdvertBySite() {
        List<AdvMsgBean> list = query(AdvMsgBean.class, "adSite = ?", "quit");
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<StBannerBean> searchSelfBanner() {
        return query(StBannerBean.class, null);
    }

    private static <T> List<T> query(Class<T> clazz, String selection, String... args) {
        List<T> list = new ArrayList<>();
        String order = clazz == AdvMsgBean.class ? "adIndexId, id" : "id";
        try (Cursor cursor = getDatabase().query(tableName(clazz), null, selection, args, null, null, order)) {
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                for (Field field : clazz.getDeclaredFields()) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column < 0 || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == int.class) {
                        field.setInt(bean, cursor.getInt(column));
                    } else if (type == long.class) {
                        field.setLong(bean, cursor.getLong(column));
                    } else {
                        field.set(bean, cursor.getString(column));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}

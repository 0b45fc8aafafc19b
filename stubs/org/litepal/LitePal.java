// Stand-in for LitePal (org.litepal), which no registry serves: deleteAll / saveAll on the ad
// beans, written into the ad_db tables (named after the class, one column per field) that
// com.evlavo.db.AdDbHelper opens and reads.
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evlavo.db.AdDbHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

public class LitePal {

    public static int deleteAll(Class<?> modelClass) {
        return AdDbHelper.getDatabase().delete(AdDbHelper.tableName(modelClass), null, null);
    }

    public static <T> boolean saveAll(Collection<T> models) {
        SQLiteDatabase db = AdDbHelper.getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                ContentValues values = new ContentValues();
                for (Field field : model.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(model);
                    values.put(field.getName(), value == null ? null : value.toString());
                }
                if (db.insert(AdDbHelper.tableName(model.getClass()), null, values) < 0) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }
}

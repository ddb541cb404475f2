package com.beltara.mdp.dao;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application and data folder, while DatabaseHelper's
 * singleton outlives the test: close it and let the next test open its own database.
 */
public final class TestDatabase {
    /**
     * DatabaseHelper keeps its singleton in a private static field named instance, so it is
     * reached by reflection.
     */
    public static void reset() throws Exception {
        Field field = DatabaseHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) field.get(null);
        if (helper != null) {
            helper.close();
        }
        // Cleared even when nothing was open, so the next test never finds this test's helper.
        field.set(null, null);
    }
}

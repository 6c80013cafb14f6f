/*
 * String constants for the SQLite database name, the user table and its id, phone and pin columns,
 * plus three more keys; DbQuery reads the table and phone column names from here.
 */
package com.albetro.albetro_merchant.Database;

public class Config {
    public static final String DATABASE_NAME = "merchant-db";

    //User Table
    public static final String TABLE_USER = "user";
    public static final String COLUMN_USER_ID = "_id";
    public static final String COLUMN_USER_PHONE = "phone";
    public static final String COLUMN_USER_PIN = "pin";

    public static final String TITLE = "title";

    public static final String CREATE_USER = "create_user";

    public static final String UPDATE_USER = "update_user";
}

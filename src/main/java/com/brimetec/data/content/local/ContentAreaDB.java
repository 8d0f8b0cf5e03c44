/*
 * Declares a Room database whose only exposed access point is the content area DAO.
 */
package com.brimetec.data.content.local;

import androidx.room.RoomDatabase;

public abstract class ContentAreaDB extends RoomDatabase {
    public abstract ContentAreaDao getDao();
}

/*
 * Declares the Room operations on StylistTable: plain insert, update by primary key id, deleting
 * every row at once, a LiveData list of all rows that refreshes on change, and a one-shot row
 * count.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface StylistDao {

    @Insert
    public void insertStylist(StylistCart stylistCart);

    @Update
    public void updateStylist(StylistCart stylistCart);


    @Query("delete from StylistTable")
    public void deleteStylist();



    @Query("select * from StylistTable")
    public LiveData<List<StylistCart>> readAllStylist();


    @Query("SELECT COUNT(id) FROM StylistTable")
    public Integer getStylistCount();

}

/*
 * Room query interface for the ProductCart table, which CartRepository uses to list, count,
 * insert, remove and adjust product rows.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProductDao {

    @Query("Select * from ProductCart  order by adapterPosition")
    LiveData<List<ProductCart>> readAllProduct();

    @Query("select count(*) from ProductCart")
    Integer getProductCount();

    /**
     * IGNORE leaves an existing row with the same id unchanged, so quantity must be raised through
     * changeCountValue.
     */
    @Insert(onConflict  = OnConflictStrategy.IGNORE)
    void insertProduct(ProductCart productCart);


    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateProduct(ProductCart productCart);

    @Query("delete from ProductCart where id = :id")
    void deleteProduct(String id);

    @Query("Select count from ProductCart where id = :id")
    Integer isELementPresent(String id);

    /**
     * Adds the argument to the stored count; an unknown id updates nothing.
     */
    @Query("update productCart set count=count+:count where id = :id")
    void changeCountValue(String id,int count);

}

/*
 * Lists the files directly under a Firebase Storage path and reports them to a listener supplied
 * by the caller. A successful listing goes to onReferencesLoaded and any failure goes to onError.
 */
package com.elteria.salonuser.controller;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.elteria.salonuser.models.IStorageListListener;

public class StorageHandler {


    /**
     * Returns at once, and exactly one listener method runs later, when the listing task
     * completes. Only getItems is passed on, so the sub-folder prefixes in the ListResult are
     * dropped.
     */
    public static void getStorageReferencesFromPath(String storagePath , IStorageListListener storageListListener){
        FirebaseStorage.getInstance().getReference().child(storagePath).listAll()
                .addOnSuccessListener(new OnSuccessListener<ListResult>() {
                    @Override
                    public void onSuccess(ListResult listResult) {
                        storageListListener.onReferencesLoaded(listResult.getItems());
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                storageListListener.onError(e);
            }
        });
    }
}

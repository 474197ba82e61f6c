/*
 * Callback contract for listing Firebase Storage items asynchronously: success delivers the list
 * of references, and failure delivers the exception.
 */
package com.elteria.salonuser.models;

import com.google.firebase.storage.StorageReference;

import java.util.List;

public interface IStorageListListener {
      void onReferencesLoaded(List<StorageReference> referenceList);
      void onError(Exception e);
}

// Stand-in for Google Play services location (LocationSettingsStatusCodes): the check's failure codes
// (RESOLUTION_REQUIRED, from CommonStatusCodes).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    private LocationSettingsStatusCodes() {
    }
}

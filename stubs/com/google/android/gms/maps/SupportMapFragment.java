// Stand-in for Google Maps (SupportMapFragment): FragmentBottomAskLocation only keeps a field of this
// type, which nothing sets (a set one would be removed in onDestroy), so it is a plain androidx fragment.
package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
}

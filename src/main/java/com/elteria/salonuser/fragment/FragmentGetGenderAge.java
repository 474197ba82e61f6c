/*
 * Gender step of the sign-up wizard, with a male and a female button. Choosing one turns its
 * button orange, greys the other, dims the other side's image to 0.3 alpha and writes "male" or
 * "female" into Signin.sendingGender. Until a button is tapped, Signin.sendingGender keeps
 * whatever value it already had.
 */
package com.elteria.salonuser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.Signin;

public class FragmentGetGenderAge extends Fragment implements View.OnClickListener {
    ImageView imageFemale, imageMale;
    Button btnFemale, btnMale;
    private Button btnMoveNext;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_gender_age, container, false);
        imageFemale = view.findViewById(R.id.imageFemale);
        imageMale = view.findViewById(R.id.imageMale);
        btnMale =view.findViewById(R.id.btnMale);
        btnFemale =view.findViewById(R.id.btnFemale);
        btnMale.setOnClickListener(this);
        btnFemale.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnMale:
                // Each branch sets both sides, so the highlight always ends up on exactly the
                // button just tapped, whatever was chosen before.
                btnFemale.setBackgroundResource(R.drawable.modified_circle_grey);
                imageFemale.setAlpha((float) 0.3);
                imageMale.setAlpha(1);
                Signin.sendingGender = "male";
                btnMale.setBackgroundResource(R.drawable.modified_circle_orange);
                break;
            case R.id.btnFemale:
                btnFemale.setBackgroundResource(R.drawable.modified_circle_orange);
                imageFemale.setAlpha(1);
                imageMale.setAlpha((float) 0.3);
                Signin.sendingGender = "female";
                btnMale.setBackgroundResource(R.drawable.modified_circle_grey);
                break;
            default:
        }
    }
}

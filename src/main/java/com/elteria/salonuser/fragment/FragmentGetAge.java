/*
 * Age step of the sign-up wizard. Tapping the text opens a dialog holding a DatePicker, and Done
 * writes the chosen date as day-month-year both to the text and to Signin.age. The dialog is built
 * when the view is created, and its single inflated view is detached again when the view is
 * destroyed.
 */
package com.elteria.salonuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.Signin;

import java.util.ArrayList;

public class FragmentGetAge extends Fragment implements View.OnClickListener {
    private TextView tvGetAge;
    private AlertDialog.Builder alertDialoge;
    private AlertDialog alert;
    private View dialogueView;
    DatePicker datePicker;
    View view;
    private ArrayList<String> data;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_get_age, container, false);
        tvGetAge = view.findViewById(R.id.tvGetAge);
        tvGetAge.setOnClickListener(this);
        // The builder must exist before askAgeDialogue runs, because that method configures it.
        alertDialoge = new AlertDialog.Builder(getContext());
        askAgeDialogue();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvGetAge:
                // alert is built in onCreateView, so it is non-null by the time this click can
                // arrive.
                alert.show();
        }
    }

    void askAgeDialogue()
    {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The dialog view is inflated once and kept across view recreations, which is why
        // onDestroyView detaches it from its parent.
        if(dialogueView==null)
            dialogueView  = layoutInflater.inflate(R.layout.alert_dialogue_age_picker,null,false);
         datePicker = dialogueView.findViewById(R.id.datePicker);
        alertDialoge.setView(dialogueView);
        alertDialoge.setTitle("AGE");
        alertDialoge.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are 0-based, so 1 is added, shown and stored. For example,
                // March is 3.
                tvGetAge.setText(datePicker.getDayOfMonth()+"-"+(datePicker.getMonth()+1)+"-"+datePicker.getYear());
                // The parts are not zero-padded, so 5 March 2000 is stored as "5-3-2000".
                Signin.age = datePicker.getDayOfMonth()+"-"+(datePicker.getMonth()+1)+"-"+datePicker.getYear();
            }
        });
        alert = alertDialoge.create();
    }

    @Override
    public void onDestroyView() {
        Log.d("TAG", "onDestroyView: ");
        // A view that still has a parent cannot be added to another dialog, so it is detached here
        // and the next setView on a rebuilt view can attach it.
        if(dialogueView !=null && dialogueView.getParent()!=null)
            ((ViewGroup)dialogueView.getParent()).removeView(dialogueView);
        super.onDestroyView();
    }
}

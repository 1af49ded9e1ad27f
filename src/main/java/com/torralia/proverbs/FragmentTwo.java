/*
 * Shows one bookmarked idiom in Urdu, English and Roman script and lets the user share it or clear
 * all bookmarks. The "position" argument is an index into the static Bookmarks.Position list, and
 * the value stored there is the index into the three idiom string arrays. The share menu builds
 * the same four-choice dialog as the single-idiom screen and sends the chosen text through a
 * chooser. The back image closes the host activity, and the bookmark image shows a hint toast
 * followed by a confirmation dialog that deletes the whole bookmark table.
 */
package com.torralia.proverbs;

import DBACCESS.DbHandler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentTwo extends Fragment implements View.OnClickListener{
    public static final String ITEM_NAME = "itemName";

    /**
     * Position within the bookmark list, not an idiom index; the idiom index is looked up in
     * Bookmarks.Position.
     */
    private int itemPosition;
    DbHandler dbhandler;

    ImageView goToMain;
    TextView roman_idioms;
    TextView urdu_idioms;
    TextView eng_idioms;
    ImageView bookmarks_img;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbhandler = new DbHandler(getActivity());
        // Without this call onCreateOptionsMenu is never invoked, so the share item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout_two, container, false);
        // The arguments must be present; a missing key gives 0.
        itemPosition = getArguments().getInt("position");

        goToMain   = rootView.findViewById(R.id.goTomain);
        bookmarks_img   = rootView.findViewById(R.id.bookmarsTXT);
        goToMain.setOnClickListener(this);
        bookmarks_img.setOnClickListener(this);

        String[] urdu_array  = getResources().getStringArray(R.array.urduIdiom);
        String[] english_array  = getResources().getStringArray(R.array.englishIdiom);
        String[] roman_array  = getResources().getStringArray(R.array.romanIdiom);

        Typeface FONT_NORI = FontCache.get("fonts/JameelNooriNastaleeqKasheeda.ttf",getContext());
        urdu_idioms = rootView.findViewById(R.id.urdu_txt);
        eng_idioms = rootView.findViewById(R.id.english_txt);
        roman_idioms = rootView.findViewById(R.id.roman_txt);

        urdu_idioms.setTypeface(FONT_NORI);
        eng_idioms.setTypeface(FONT_NORI);
        roman_idioms.setTypeface(FONT_NORI);
        // Two-step lookup: with itemPosition 2 and Position holding 7, 3, 10, each view shows the
        // idiom at index 10 of its array.
        urdu_idioms.setText(urdu_array[Bookmarks.Position.get(itemPosition)]);
        eng_idioms.setText(english_array[Bookmarks.Position.get(itemPosition)]);
        roman_idioms.setText(roman_array[Bookmarks.Position.get(itemPosition)]);

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.share_idiom:
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add("Urdu");
                arrayList.add("English");
                arrayList.add("Roman");
                arrayList.add("All Language");
                // Item order sets the value of which below: 0 Urdu, 1 English, 2 Roman, 3 all
                // languages.
                CharSequence[] charSequence = arrayList.toArray(new CharSequence[arrayList.size()]);

                // Creating and Building the Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Choose Idiom To Share");
                builder.setItems(charSequence, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, final int which) {
                        // The number is the one-based position in the bookmark list, so the second
                        // bookmark reads "Idiom No 2" whatever its idiom index is.
                        final String heading = "Idiom No "+ (itemPosition+1);
                        final String urduString = urdu_idioms.getText().toString();
                        final String englishString = eng_idioms.getText().toString();
                        final String romanString = roman_idioms.getText().toString();
                        if (which == 0) {
                            shareIdiom(heading +"\n\n"+ urduString);
                        }
                        if (which == 1) {
                            shareIdiom(heading +"\n\n"+ englishString);
                        }
                        if (which == 2) {
                            shareIdiom(heading +"\n\n"+ romanString);
                        }
                        if (which == 3) {
                            // Joins all three texts after the heading, separated by blank lines.
                            shareIdiom(heading+"\n\n"+ urduString +"\n\n"+ englishString +"\n\n"+ romanString);
                        }
                    }
                });
                builder.setCancelable(true);
                builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();// create alert dialog
                dialog.show();
                break;
        }
        // The superclass result is returned even after the share item has been handled.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends plain text through a system chooser titled with the app name.
     */
    private void shareIdiom(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "" + text);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goTomain:
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
                break;
            case R.id.bookmarsTXT:
                Toast.makeText(getActivity(), "You Can Delete Single Idiom From Navigation Drawer by Long Click", Toast.LENGTH_SHORT).show();
                // The hint toast and the confirmation dialog are shown together; clearing waits
                // for the user's choice in the dialog.
                dialog();

                break;
        }
    }

    public void dialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("Do you want to clear all bookmarks?").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes every bookmark, then closes the activity, because the idiom
                        // shown here no longer has a bookmark entry.
                        dbhandler.delTable();
                        getActivity().finish();
                        Toast.makeText(getActivity(), "All Bookmarks Cleared", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}

/*
 * Shows one idiom in Urdu, English and Roman script, picked by the "position" argument, and lets
 * the user bookmark it, share it, or jump to another idiom. onAttach creates the DbHandler and
 * casts the host activity to Listener, so the host must implement Listener before onCreateView
 * runs. Requests to move to another idiom are not handled here: they are all passed back through
 * listener.lastIdiomListener. The spinner stores the chosen language in the "savePosition"
 * preferences, and getIdiomsLocale later reads it to decide which text the heart button saves. The
 * last-seen index comes from the "lastIdiomPosition" preferences, which this class reads but never
 * writes.
 */
package com.torralia.proverbs;

import DBACCESS.DbHandler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import idiom_filter.FilterActivity;

import java.util.ArrayList;

public class FragmentOne extends Fragment implements View.OnClickListener{
    public static String ITEM_NAME = "itemName";
    /**
     * Static, so it is shared by every instance and visible to other classes; it is reset in
     * onCreateView and set by any touch on the spinner.
     */
    public static boolean spinnerClick = false;

    Intent intentFilterActivity, intentBookmarks;
    private Button goToBookmarks, goToIdiom, last_idiom;
    /**
     * Set to true by the go-to and last-idiom clicks and never reset in this class, so other code
     * reading them sees true from the first such click on.
     */
    public static boolean IdiomNumberSelected = false, lastSeenIdiom = false;
    private DbHandler dbhandler;
    Listener listener;

    String[] urdu_array;
    String[] english_array;
    String[] roman_array;
    TextView roman_idioms;
    TextView urdu_idioms;
    TextView eng_idioms;
    private ImageView heart_img;
    /**
     * Order fixes the saved spinner index: 0 is Urdu, 1 English, 2 Roman, as getIdiomsLocale
     * expects.
     */
    private String[] values = {"Urdu", "English", "Roman"};
    Spinner spinner;
    private int CODEREQUEST_IDIOM = 111;
    /**
     * Zero-based index into all three idiom string arrays and the key used for this idiom's
     * bookmark row.
     */
    public int itemPosition;

    /**
     * Implemented by the host activity, which receives a zero-based idiom index and shows that
     * idiom.
     */
    public interface Listener {
        public void lastIdiomListener(int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dbhandler = new DbHandler(getActivity());
        // Throws ClassCastException at attach time if the host activity does not implement
        // Listener.
        listener = (Listener) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_layout_one, container, false);

        // Cleared on each view creation so that only a later touch, not the restored selection
        // below, marks the spinner as user-operated.
        spinnerClick = false;

        intentFilterActivity = new Intent(getActivity(), FilterActivity.class);
        intentBookmarks = new Intent(getActivity(), Bookmarks.class);

        spinner = rootView.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(adapter);
        // Restores the saved language (default 0, Urdu); the listener set below then saves the
        // same value again when the selection is reported.
        spinner.setSelection(loadSpinnerPosition("position"));

        spinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spinnerClick = true;
                // Returning false leaves the event unconsumed, so the spinner still opens its
                // dropdown.
                return false;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Every selection is saved at once, so getIdiomsLocale always reads the language
                // currently shown.
                saveSpinnerPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Typeface FONT_NORI = FontCache.get("fonts/JameelNooriNastaleeqKasheeda.ttf", getContext());
        // The arguments must be present; a missing "position" key gives 0, and the index must be
        // within all three arrays or setText below throws.
        itemPosition = getArguments().getInt("position");

        urdu_array = getResources().getStringArray(R.array.urduIdiom);
        english_array = getResources().getStringArray(R.array.englishIdiom);
        roman_array = getResources().getStringArray(R.array.romanIdiom);

        urdu_idioms = rootView.findViewById(R.id.urdu_txt);
        eng_idioms = rootView.findViewById(R.id.english_txt);
        roman_idioms = rootView.findViewById(R.id.roman_txt);

        urdu_idioms.setTypeface(FONT_NORI);
        eng_idioms.setTypeface(FONT_NORI);
        roman_idioms.setTypeface(FONT_NORI);

        urdu_idioms.setText(urdu_array[itemPosition]);
        eng_idioms.setText(english_array[itemPosition]);
        roman_idioms.setText(roman_array[itemPosition]);

        heart_img = rootView.findViewById(R.id.heart_img);
        goToBookmarks = rootView.findViewById(R.id.bookarks);
        goToIdiom = rootView.findViewById(R.id.goto_idiom);
        last_idiom = rootView.findViewById(R.id.last_idiom);

        int lastPosition = loadIdiomLastPosition("lastPosition");
        // The stored index is zero-based, so the label adds 1: a stored 4 shows "Last seen idiom
        // 5", and an empty store shows 1.
        last_idiom.setText("Last seen idiom " + (lastPosition+1));

        goToBookmarks.setOnClickListener(this);
        goToIdiom.setOnClickListener(this);
        heart_img.setOnClickListener(this);
        last_idiom.setOnClickListener(this);
        showHeartRedandWhite();
        return rootView;
    }

    /**
     * Returns the text of the view matching the saved spinner index, e.g. index 1 gives the
     * English text; an index outside 0 to 2 leaves the result null.
     */
    private String getIdiomsLocale(){
        int languageIndex = loadSpinnerPosition("position");
        Log.e("getIdiomsLocale",""+languageIndex);
        String idiomText = null;
        if (languageIndex == 0){
            idiomText = urdu_idioms.getText().toString();
        }
        if (languageIndex == 1){
            idiomText = eng_idioms.getText().toString();
        }
        if (languageIndex == 2){
            idiomText = roman_idioms.getText().toString();
        }

        return idiomText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heart_img:

                String str = getIdiomsLocale();
                // Toggles the bookmark: an existing row for this index is deleted and the icon
                // turns white, otherwise the chosen-language text is stored under the index as a
                // string and the icon turns red.
                if (dbhandler.checkRecord(itemPosition)) {
                    dbhandler.delRow(itemPosition);
                    heart_img.setImageResource(R.drawable.fav_white);
                } else {
                    dbhandler.saveText("" + itemPosition, str);
                    heart_img.setImageResource(R.drawable.heart_red);
                }
                break;
            case R.id.goto_idiom:
                IdiomNumberSelected = true;
                // The chosen idiom comes back through onActivityResult.
                startActivityForResult(intentFilterActivity, CODEREQUEST_IDIOM);
                break;
            case R.id.last_idiom:
                lastSeenIdiom = true;
                int lastPosition = loadIdiomLastPosition("lastPosition");
                // The stored zero-based index is passed on unchanged.
                listener.lastIdiomListener(lastPosition);
                break;
            case R.id.bookarks:
                // if table is empty toast would be show saying no record is exitsed
                if (dbhandler.isDatabaseNotNull()) {
                    startActivity(intentBookmarks);

                } else {
                    Toast.makeText(getActivity(), "No Bookmarks Added Yet", Toast.LENGTH_SHORT).show();
                }
                break;
        }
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
                // The dialog's item index matches the checks on which below: 0 Urdu, 1 English, 2
                // Roman, 3 all three.
                CharSequence[] charSequence = arrayList.toArray(new CharSequence[arrayList.size()]);

                // Creating and Building the Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Choose Idiom To Share");
                builder.setItems(charSequence, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, final int which) {
                        // Texts are read from the views when an item is clicked; the heading is
                        // one-based, so itemPosition 0 gives "Idiom No 1".
                        final String heading = "Idiom No " + (itemPosition+1);
                        final String urduString = urdu_idioms.getText().toString();
                        final String englishString = eng_idioms.getText().toString();
                        final String romanString = roman_idioms.getText().toString();
                        if (which == 0) {
                            shareIdiom(heading + "\n\n" + urduString);
                        }
                        if (which == 1) {
                            shareIdiom(heading + "\n\n" + englishString);
                        }
                        if (which == 2) {
                            shareIdiom(heading + "\n\n" + romanString);
                        }
                        if (which == 3) {
                            // Joins all three texts after the heading, separated by blank lines.
                            shareIdiom(heading + "\n\n" + urduString + "\n\n" + englishString + "\n\n" + romanString);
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
     * Asks for a one-based idiom number, turns it into a zero-based index and passes it to the
     * listener; with 500 idioms, typing 12 sends index 11.
     */
    private void goToIdiomNumberDialogue() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog, null);
        alert.setView(view);
        final EditText edt = view.findViewById(R.id.edit1);
        alert.setTitle("Go to Idiom (1 - "+urdu_array.length+" )");
        alert.setMessage("Enter Idiom Number");
        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Empty input or a number above the array length only shows a toast, and the
                // listener is not called.
                if (edt.getText().toString().equals("") || Integer.parseInt(edt.getText().toString()) > urdu_array.length) {
                    Toast.makeText(getActivity(), "Choose Number Between 1 to "+urdu_array.length, Toast.LENGTH_LONG).show();
                } else {
                    int idiomNumber = Integer.parseInt(edt.getText().toString());
                    // Zero is passed on as 0 instead of becoming -1, so entering 0 or 1 both open
                    // the first idiom.
                    if (idiomNumber != 0) {
                        idiomNumber = (idiomNumber - 1);
                    }
                    listener.lastIdiomListener(idiomNumber);
                    dialog.cancel();
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Hides the soft keyboard opened for the number field before the dialog closes.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
                dialog.cancel();
            }
        });
        alert.create().show();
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
    public void onResume() {
        super.onResume();
        // Refreshes the heart, because bookmarks can change while another screen is in front.
        showHeartRedandWhite();
    }

    private void showHeartRedandWhite() {
        if (dbhandler.checkRecord(itemPosition)) {
            heart_img.setImageResource(R.drawable.heart_red);
        } else {
            heart_img.setImageResource(R.drawable.fav_white);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when an intent comes back; a missing "position" extra gives 1, and the value
        // goes to the listener unchanged.
        if (data != null) {
            int position = data.getIntExtra("position", 1);
            listener.lastIdiomListener(position);

        }

    }

    private void saveSpinnerPosition(int pos) {
        SharedPreferences.Editor editor
                = getActivity().getSharedPreferences(
                "savePosition",
                Context.MODE_PRIVATE)
                .edit();
        // Clearing first leaves "position" as the only key in this preferences file.
        editor.clear();
        editor.putInt("position", pos);
        // commit writes synchronously, so the next read in getIdiomsLocale sees the new value.
        editor.commit();
    }

    private int loadSpinnerPosition (String key){
        SharedPreferences sharedPreferences
                = getActivity().getSharedPreferences(
                "savePosition", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    private int loadIdiomLastPosition (String key){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "lastIdiomPosition", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }
}

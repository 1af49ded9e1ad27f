/*
 * Builds the full numbered idiom list once and gives the adapter its own copy, because clearing an
 * ArrayAdapter clears the list it was built on. Each keystroke rebuilds the adapter from the full
 * list. A tap maps the filtered row back to its full-list index.
 */
package idiom_filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.torralia.proverbs.R;

import java.util.ArrayList;

/**
 * Lists every idiom as its number and English text, filtered by the search box as the user types.
 * A tap finishes with the idiom's zero-based index in "position".
 */
public class FilterActivity extends Activity implements TextWatcher, AdapterView.OnItemClickListener {
    private ArrayList<String> idioms = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        String[] english_array = getResources().getStringArray(R.array.englishIdiom);
        for (int i = 0; i < english_array.length; i++) {
            // Numbers start at 1: index 2 is listed as "3. " followed by its text. The number
            // prefix also makes each entry unique, which the later indexOf lookup relies on.
            idioms.add((i + 1) + ". " + english_array[i]);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>(idioms));
        ListView listView = findViewById(R.id.idiom_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Matching ignores case and includes the number, so a query of "3" keeps every entry whose
        // number contains 3. An empty query keeps every entry.
        String query = s.toString().toLowerCase();
        adapter.clear();
        for (String idiom : idioms) {
            if (idiom.toLowerCase().contains(query)) {
                adapter.add(idiom);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index in the full list, not the place in the filtered one.
        setResult(RESULT_OK, new Intent().putExtra("position", idioms.indexOf(adapter.getItem(position))));
        // Only a tap sets a result. Leaving by back sets none, so the caller receives no position
        // and keeps its idiom.
        finish();
    }
}

/*
 * Shows a list of countries built from two parallel string-array resources and returns the tapped
 * entry to the calling activity as a result; the close button finishes without setting a result,
 * so the caller sees RESULT_CANCELED.
 */
package com.as.masterli.alsrobot.ui.user.countrycode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.as.masterli.alsrobot.R;

/**
 * Country code picker: answers RESULT_OK with "countryName" and "countryNumber" ("+852").
 */
public class CountryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        // Names and numbers are matched by index, so country_numbers must have at least as many
        // entries as country_names, in the same order.
        final String[] names = getResources().getStringArray(R.array.country_names);
        final String[] numbers = getResources().getStringArray(R.array.country_numbers);
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each row joins the two texts with a space, and its position in the list is the same
            // index the click handler uses on both arrays.
            rows[i] = names[i] + " " + numbers[i];
        }
        ListView list = findViewById(R.id.lv_country);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("countryName", names[position]);
            data.putExtra("countryNumber", numbers[position]);
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }
}

// Stand-in for CityPicker's city list screen (com.desmond.citypicker.ui.CityPickerActivity): shows
// the location city (extra "locationCity") and the cities of the stand-in server's data file; a tap
// returns RESULT_OK with the picked city as the Parcelable extra "SELECTED_RESULT".
package com.desmond.citypicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.desmond.citypicker.bean.BaseCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerActivity extends Activity {
    /** The city list shipped with this stand-in: the cities whose weather the stand-in server knows. */
    static final String[] CITIES = {"北京", "上海", "广州", "深圳", "杭州", "成都"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        String locationCity = getIntent().getStringExtra("locationCity");
        if (locationCity != null && !locationCity.isEmpty()) names.add(locationCity);
        names.addAll(Arrays.asList(CITIES));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("SELECTED_RESULT", new BaseCity(names.get(position))));
            finish();
        });
        setContentView(list);
    }
}

// Stand-in for CityPicker's city list screen (com.desmond.citypicker.ui.CityPickerActivity): shows
// the location city (extra "locationCity") and the cities that ship with the picker; a tap returns
// RESULT_OK with the picked city as the Parcelable extra "SELECTED_RESULT".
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
    /** The city list shipped with the picker. */
    static final String[] CITIES = {"北京", "上海", "天津", "重庆", "广州", "深圳", "杭州", "南京", "苏州",
            "成都", "武汉", "西安", "长沙", "郑州", "济南", "青岛", "沈阳", "大连", "哈尔滨", "长春", "石家庄",
            "太原", "呼和浩特", "合肥", "福州", "厦门", "南昌", "南宁", "海口", "昆明", "贵阳", "拉萨", "兰州",
            "西宁", "银川", "乌鲁木齐", "台北", "香港", "澳门"};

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

/*
 * The main screen: the eight built-in card categories, each with the count of its saved cards,
 * followed by the user's own categories, all bound by CallAdapter. A category typed into the field
 * is stored with Add and shows as a new row. Counts are read again when the user comes back.
 */
package com.calrotro.businesscard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calrotro.businesscard.CallAdapter;
import com.calrotro.businesscard.DatabaseHelper;
import com.calrotro.businesscard.R;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeActivity extends AppCompatActivity {
    /**
     * In CallAdapter's order: its positions 0 to 7 pick each row's icon, count and screen.
     */
    static final String[] BUILT_IN_CATEGORIES = {"Aadhar card", "PAN card", "Voting card", "Driving licence",
            "Passport", "Business card", "RC book", "Others"};

    RecyclerView recyclerView;
    EditText edt_category;
    ArrayList<String> categories;
    CallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showCategories();

        edt_category = findViewById(R.id.edt_category);
        findViewById(R.id.btn_add).setOnClickListener(new AddCategoryClickListener());
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showCategories();
    }

    private void showCategories() {
        categories = new ArrayList<>(Arrays.asList(BUILT_IN_CATEGORIES));
        categories.addAll(new DatabaseHelper(this).getcategory());
        adapter = new CallAdapter(this, categories);
        recyclerView.setAdapter(adapter);
    }

    class AddCategoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String name = edt_category.getText().toString();
            if (name.equals("")) {
                edt_category.setError("Enter category");
            } else {
                new DatabaseHelper(HomeActivity.this).addcategory(name);
                categories.add(name);
                adapter.notifyItemInserted(categories.size() - 1);
                edt_category.setText("");
            }
        }
    }
}

package ixvatec.pixelapps.editorphoto;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixvatec.pixelapps.editorphoto.Tools.AfterStarttAdapter;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;

/**
 * Exit screen opened by back on the start screen: shows one promoted app, then leaves the app or
 * returns to the start screen.
 */
public class AfterStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_start);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view_exit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AfterStarttAdapter(this, DripConstants.modelAds));
    }

    public void exitClk(View view) {
        finishAffinity();
    }

    public void stayClk(View view) {
        finish();
    }
}

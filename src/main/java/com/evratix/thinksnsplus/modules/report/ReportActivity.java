package com.evratix.thinksnsplus.modules.report;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean;

/**
 * Reports a resource to the site's operators.
 */
public class ReportActivity extends AppCompatActivity {
    public static final String BUNDLE_REPORT_RESOURCE = "report_resource";

    public static void start(Context context, ReportResourceBean reportResource) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(BUNDLE_REPORT_RESOURCE, reportResource);
        context.startActivity(intent);
    }
}

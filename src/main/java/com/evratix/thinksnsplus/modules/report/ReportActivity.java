/*
 * Opens the report screen for one reported item, whose details travel as a ReportResourceBean
 * under the "report_resource" extra.
 */
package com.evratix.thinksnsplus.modules.report;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean;

public class ReportActivity extends AppCompatActivity {

    public static void start(Context context, ReportResourceBean reportResource) {
        context.startActivity(new Intent(context, ReportActivity.class).putExtra("report_resource", reportResource));
    }
}

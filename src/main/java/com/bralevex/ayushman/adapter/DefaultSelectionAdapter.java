/*
 * Lists divisions as radio buttons, and checks each one whose name matches types, ignoring case.
 */
package com.bralevex.ayushman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevex.ayushman.R;
import com.bralevex.ayushman.models.DB.DivisionData;

import java.util.List;

public class DefaultSelectionAdapter extends RecyclerView.Adapter<DefaultSelectionAdapter.ViewHolder> {

    List<DivisionData> DashboardList;
    private Context context;
    String types = "";

    public DefaultSelectionAdapter(Context context, List<DivisionData> DashboardList, String type) {
        this.context = context;
        this.DashboardList = DashboardList;
        this.types = type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioButton;

        ViewHolder(View v) {
            super(v);
            radioButton = v.findViewById(R.id.biocard);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.defaut_selection_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DivisionData dashboardData = DashboardList.get(position);
        holder.radioButton.setText(dashboardData.getName());
        // Both checked states are set explicitly because a reused holder keeps the checked state
        // of the row it showed before. getName() must be non-null, while a null types never
        // matches, since equalsIgnoreCase(null) returns false.
        if (dashboardData.getName().equalsIgnoreCase(types)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return DashboardList.size();
    }
}

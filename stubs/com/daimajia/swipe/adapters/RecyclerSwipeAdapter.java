// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipe.adapters), which no
// registry serves: a RecyclerView adapter that names the swipe layout of each row.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);
}

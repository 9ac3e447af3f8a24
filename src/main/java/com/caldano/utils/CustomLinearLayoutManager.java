package com.caldano.utils;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    @Override
    public boolean b() {
        return super.b();
    }

    protected CustomLinearLayoutManager() {
        super(null);
    }
}

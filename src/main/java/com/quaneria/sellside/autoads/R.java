package com.quaneria.sellside.autoads;

public final class R {
    private R() {}
}

package com.belvaren.oaidutil;

public final class R {

    private R() {
    }
}

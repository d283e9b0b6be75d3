package com.belvaren;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** The messages that Unity got, as the UnityPlayer stand-in logged them, oldest first. */
public final class UnityGot {
    public static List<String> messages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}

/*
 * Defines region codes as string constants, each equal to its own name, plus two fixed lists
 * grouping some of them.
 */
package com.dalvevo.template.feature.contract;

import java.util.Arrays;
import java.util.List;

public class EsdkRegion {
    public static final String
            VN = "VN",
            VNCS = "VNCS",
            EVN = "EVN",
            KR = "KR",
            CN = "CN",
            TW = "TW",
            QTW = "QTW",
            JP = "JP",
            QJP = "QJP",
            QRU = "QRU",
            RUTO = "RUTO",
            SEA = "SEA",
            QSEA = "QSEA",
            GL = "GL",
            SA = "SA",
            QSA = "QSA",
            COC = "COC";


    /**
     * Arrays.asList gives a fixed-size list, so any add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> AE = Arrays.asList(SEA, QSEA, EVN, VN, VNCS, SA, QSA);
    /**
     * No code here also appears in AE, and KR, CN, TW, QTW, JP, QJP and COC are in neither list.
     */
    public static final List<String> IS_GL = Arrays.asList(GL, QRU, RUTO);
}

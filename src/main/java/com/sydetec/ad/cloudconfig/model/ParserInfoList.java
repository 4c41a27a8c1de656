package com.sydetec.ad.cloudconfig.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad config file: its index and every placement, in the order they are tried.
 */
public class ParserInfoList {

    public String index;
    public List<PlacementParserInfo> placements = new ArrayList<>();

    public static ParserInfoList parseFrom(String json) {
        return new Gson().fromJson(json, ParserInfoList.class);
    }

    public List<PlacementParserInfo> getPlacementsFor(String adName) {
        List<PlacementParserInfo> list = new ArrayList<>();
        for (PlacementParserInfo info : placements) {
            if (adName.equals(info.adName)) {
                list.add(info);
            }
        }
        return list;
    }
}

package com.obmebex.lib.assessment.generator.generator.commonsense.season.data;

import com.obmebex.lib.assessment.resource.Asset;

import java.util.Date;

/**
 * A calendar page: the picture of one month and a date in that month.
 */
public class SeasonAsset {

    private final Date date;
    private final Asset image;

    public SeasonAsset(Date date, Asset image) {
        this.date = date;
        this.image = image;
    }

    public Date getDate() {
        return date;
    }

    public Asset getImage() {
        return image;
    }
}

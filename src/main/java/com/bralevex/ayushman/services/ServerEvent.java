/*
 * Event object posted on the bus with server responses; Communicator fills only the all-data
 * response, so in its events the slide image response stays null.
 */
package com.bralevex.ayushman.services;

import com.bralevex.ayushman.models.AllDataResponse;
import com.bralevex.ayushman.models.SlideImageResponse;

public class ServerEvent {
    SlideImageResponse slideImageResponse;
    AllDataResponse allDataResponse;

    public SlideImageResponse getSlideImageResponse() {
        return slideImageResponse;
    }

    public void setSlideImageResponse(SlideImageResponse slideImageResponse) {
        this.slideImageResponse = slideImageResponse;
    }

    public AllDataResponse getAllDataResponse() {
        return allDataResponse;
    }

    public void setAllDataResponse(AllDataResponse allDataResponse) {
        this.allDataResponse = allDataResponse;
    }
}

package com.bralevex.ayushman.models;

/**
 * Response for the slide images that ServerEvent can carry beside the all-data response.
 */
public class SlideImageResponse {
}

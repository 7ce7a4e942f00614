package com.zalrozo.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

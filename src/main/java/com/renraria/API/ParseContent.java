package com.renraria.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

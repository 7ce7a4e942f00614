package com.cylevio.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

package com.calvavex.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

package com.evsaza.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

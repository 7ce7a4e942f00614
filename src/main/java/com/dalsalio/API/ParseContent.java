package com.dalsalio.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

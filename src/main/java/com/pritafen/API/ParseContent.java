package com.pritafen.API;

/**
 * Handed to every onTaskCompleted beside the response.
 */
public class ParseContent {
}

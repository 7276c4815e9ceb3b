package com.obtevik.obtevik.events;

/** A downloaded item was deleted. */
public class DownloadDeleteEvent {
}

package com.cisco.hfr.mgbl.rackview.ui;

/**
 * Rack view rack exception used to tell that this rack view is unusable.
 */
public class RackViewRackInitFailedException extends RuntimeException
{
}

/*
 * Declares an empty public model class; it has no members.
 */
package com.zalrilia.rhcm.Models;

public class GetIndicatorsBody {
}

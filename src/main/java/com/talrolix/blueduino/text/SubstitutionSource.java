package com.talrolix.blueduino.text;

/**
 * An object that contains substitutable variables is a substitution source.
 * Substitable variables are methods travelling with the annotation {@link SubstitutionKey}.
 * The class has to be registered with the {@link TextSubstitutor} to be searched for
 * annotated methods upon transmission.
 * 
 */
public interface SubstitutionSource
{

}

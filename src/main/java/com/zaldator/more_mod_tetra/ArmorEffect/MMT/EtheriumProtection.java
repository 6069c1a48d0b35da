/*
 * Declares an empty class with no fields, methods or event listeners.
 */
package com.zaldator.more_mod_tetra.ArmorEffect.MMT;

public class EtheriumProtection
{
}

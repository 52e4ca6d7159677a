/*
 * Lazily created singleton that maps integer type codes to ordered lists of key generator
 * algorithms, where element 0 of each list is the default for that type. The constructor registers
 * the built-in generators in a fixed order: plain registrations append to the end, while default
 * registrations insert at index 0 and push earlier entries back, so the last default registered
 * for a type wins. Lookups assume the type has already been registered.
 */
package com.cisco.hfr.mgbl.ui;

import java.util.ArrayList;
import java.util.HashMap;

public class TypeAlgorithmMap
{
    
    /**
     * Keys are Integer type codes; values are ArrayLists of IKeyGeneratorAlgorithm.
     */
    private HashMap mTypeKeyGeneratorAlgorithmMap = null;   
    private static TypeAlgorithmMap mInstance = null;        
    // always make the generator at index 0 the default
    private static final int DEFAULT_INDEX = 0;
    
    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static TypeAlgorithmMap instance(){
        
        if( null == mInstance  ) {
            mInstance = new TypeAlgorithmMap();
        }
        
        return mInstance;
    }
    
    /**
     * Order matters. For type 2 the list grows [Fixed], [Fixed, Blank], then [Seq(true), Fixed,
     * Blank] after the default insert, and finally [Seq(true), Fixed, Blank, Seq(false)], so
     * Seq(true) is the default. Type 0 gets [Blank] and then [Fixed, Blank]. Type 15 gets only
     * [Fixed, Blank].
     */
    private TypeAlgorithmMap(){
        
        mTypeKeyGeneratorAlgorithmMap = new HashMap();

        
        // admin config
        addAlgorithmForAllTypes(FixedValueKeyGenerator.instance(), new int[] {
                2, 1, 11, 10, 6, 110, 100, 101, 102, 103, 105, 106, 107, 109, 104, 8, 15, 4, 13, 14, 3, 7, 9,
                5, 12, 66
            });
 
        // admin config
        addAlgorithmForAllTypes(BlankValueKeyGenerator.instance(), new int[]{
                2, 1, 11, 10, 6, 110, 1001, 100, 101, 102, 103, 105, 106, 107, 109, 104, 8, 1000, 1004, 15, 4,
                13, 14, 3, 7, 9, 5, 12, 0, 16, 17, 18, 80, 81, 82, 85, 83, 84, 66, 108, 1002, 1003
        });

        
        // the following always has default of fixed value
        addDefaultAlgorithmForAllTypes(FixedValueKeyGenerator.instance(), new int[] { 
        		0, 16, 17, 18, 80, 81, 1000, 1004, 82, 85, 1001, 83, 84, 108, 1002, 1003
        });

        // admin config
		addDefaultAlgorithmForAllTypes(SequentialKeyGenerator
				.instance(true), new int[] { 
				2, 1, 11, 10, 6, 110, 100, 101, 103, 102, 105, 106, 109, 107, 104, 8, 4, 13, 14, 3, 7, 9, 5,
				66
		});                
        
		addAlgorithmForAllTypes(SequentialKeyGenerator
				.instance(false), new int[] { 
				2, 1, 11, 10, 6, 110, 100, 101, 103, 102, 105, 106, 109, 107, 104, 8, 4, 13, 14, 3, 7, 9, 5,
				66
		});
        
    }
    
    /**
     * Returns a new array built from the type's list; for an unregistered type the map lookup
     * yields null and the call throws NullPointerException.
     */
    public IKeyGeneratorAlgorithm[] getAlgorithms( int type ){
       
        return (IKeyGeneratorAlgorithm[])( 
                ( (ArrayList) mTypeKeyGeneratorAlgorithmMap.get(new Integer(type)) ).toArray( new IKeyGeneratorAlgorithm[0]  )
                );
        
    }   
    
    /**
     * The default is whatever sits at index 0; an unregistered type throws NullPointerException in
     * the same way.
     */
    public IKeyGeneratorAlgorithm getDefaultAlgorithm(int type){
        
        return (IKeyGeneratorAlgorithm) 
                ( (ArrayList) mTypeKeyGeneratorAlgorithmMap.get(new Integer(type)) ).get(DEFAULT_INDEX);
    }
    
    public void addAlgorithmForType( IKeyGeneratorAlgorithm algorithm, int type ){
        addAlgorithmForType( algorithm, type, false  );
    }
    
    /**
     * isDefault becomes insert index 0, and otherwise -1, which means append.
     */
    public void addAlgorithmForType( IKeyGeneratorAlgorithm algorithm, int type, boolean isDefault ){
        
        Integer T = new Integer( type );
        
        ArrayList algorithms = (ArrayList)mTypeKeyGeneratorAlgorithmMap.get( T );
        
        updateAlgorithmList(algorithms, algorithm, T, (isDefault ? DEFAULT_INDEX : -1));
    }
    
    public void addAlgorithmForAllTypes( IKeyGeneratorAlgorithm algorithm, int[] types ){
        
        for(int i = 0; i < types.length; ++i){
            addAlgorithmForType( algorithm, types[i]  );
        }
        
    }
    
    /**
     * areDefault is read in parallel with types, so it must be at least as long as types or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public void addAlgorithmForAllTypes( IKeyGeneratorAlgorithm algorithm, int[] types, boolean[] areDefault ){
        
        for(int i = 0; i < types.length; ++i){
            addAlgorithmForType( algorithm, types[i], areDefault[i]  );
        }
        
        
    }
    
    /**
     * The first algorithm for a key creates and stores a new list, and insertIndex is ignored
     * because the list is empty. Duplicates are not checked, so the same algorithm registered
     * twice appears twice.
     */
    private void updateAlgorithmList( ArrayList algorithms, IKeyGeneratorAlgorithm algorithm, Integer KEY, int insertIndex ){
        
        if ( null != algorithms ){
        	algorithms.add(  (insertIndex == -1 ? algorithms.size(): insertIndex)  , algorithm );
        } else {
            algorithms = new ArrayList();
            algorithms.add( algorithm );
            
            mTypeKeyGeneratorAlgorithmMap.put( KEY, algorithms );
        }
        
    }
    
    public void addDefaultAlgorithmForType( IKeyGeneratorAlgorithm algorithm, int type ){        
        addAlgorithmForType( algorithm, type, true  );
    }
    
    public void addDefaultAlgorithmForAllTypes( IKeyGeneratorAlgorithm algorithm, int[] types ){
        
        for(int i = 0; i < types.length; ++i){
            addDefaultAlgorithmForType( algorithm, types[i]  );
        }
        
    }

}

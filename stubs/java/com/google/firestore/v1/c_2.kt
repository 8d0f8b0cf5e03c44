// Stand-in for a Firestore protocol message (com.google.firestore.v1.c_2, the name the callers
// use; only held as the existence filter's unchanged-names bloom filter).
package com.google.firestore.v1

class c_2

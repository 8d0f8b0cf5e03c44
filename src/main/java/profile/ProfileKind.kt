package profile

/** The kinds of user profile: a regular one and a child's. */
enum class ProfileKind { Default, Kids }

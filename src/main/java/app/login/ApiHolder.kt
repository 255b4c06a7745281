package app.login

import com.`in`.w3d.api.ParallaxApi

/**
 * Holds the app's Retrofit API for LoginRepo (app/di ParallaxRepositoryDefinition builds it).
 */
class ApiHolder(val api: ParallaxApi)

package categories

/**
 * The category source app/di hands to BrowseViewModel (ModuleDefinitions 25). No file declares it and
 * none of its callers reads a member of it; written from app/di's definition.
 */
class CategoryRepository
